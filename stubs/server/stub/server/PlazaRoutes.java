// The backend's stand-in (test code, not part of the app): the endpoints of the Plaza tab and of posts: the feed with its filter and paging, banners, post detail, like/unlike, comments (add, delete), comments on/off, delete a post, report a post, a user's posts, the comment popup texts.
// A post in Store.posts keeps PlazaInfo's properties plus the author "uid"; "likeList" and "commentList" hold only the uids (and a comment's id, text, time): names and avatars come from the users when answered.
// The seed's photos are the files under stubs/server/plaza/, put into the object store at start.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class PlazaRoutes {
    static final int PAGE_SIZE = 10;

    private PlazaRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        loadPhotos(st, "plaza");
        loadPhotos(st, "public");
        s.routes.put("/x3/zepip/zepip-eljg", r -> {
            JSONObject me = r.user();
            int page = Math.max(1, (int) number(r.need("page")));
            String gender = r.p.get("gender");
            String city = r.p.get("meetCityName");
            List<JSONObject> mine = new ArrayList<>();
            List<JSONObject> others = new ArrayList<>();
            for (JSONObject post : newestFirst(st)) {
                JSONObject author = st.users.get(post.getLongValue("uid"));
                if (author == null) {
                    continue;
                }
                if (gender != null && !gender.isEmpty() && !"-1".equals(gender) && !gender.equals(author.getString("gender"))) {
                    continue;
                }
                if (city != null && !city.isEmpty() && !city.equals(post.getString("meetCityName"))) {
                    continue;
                }
                (post.getLongValue("uid") == me.getLongValue("uid") ? mine : others).add(post);
            }
            int from = (page - 1) * PAGE_SIZE;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(others.size(), from + PAGE_SIZE); i++) {
                list.add(info(s, others.get(i), me));
            }
            // The viewer's own posts come first, on page 1 only.
            JSONArray self = new JSONArray();
            for (int i = 0; page == 1 && i < mine.size(); i++) {
                self.add(info(s, mine.get(i), me));
            }
            JSONObject data = new JSONObject(true);
            data.put("next", from + PAGE_SIZE < others.size() ? page + 1 : 0);
            data.put("list", list);
            data.put("noticeList", new JSONArray());
            data.put("selfList", self);
            return data;
        });
        s.routes.put("/x3/cpvvfo/eljg", r -> {
            r.user();
            JSONArray list = new JSONArray();
            for (JSONObject b : st.plazaBanners) {
                JSONObject out = new JSONObject(true);
                out.putAll(b);
                out.put("img_url", url(s, b.getString("img_url")));
                list.add(out);
            }
            JSONObject data = new JSONObject(true);
            data.put("bannerList", list);
            return data;
        });
        StubServer.Route detail = r -> info(s, post(st, r), r.user());
        s.routes.put("/x3/zepip/qfgple", detail);
        s.routes.put("/x3/zepip/cotpq-qfgple", detail);
        StubServer.Route like = r -> {
            JSONObject me = r.user();
            JSONObject post = post(st, r);
            JSONArray likes = array(post, "likeList");
            if (indexOf(likes, me.getLongValue("uid")) >= 0) {
                throw new StubServer.Refusal(1, "已经赞过了");
            }
            JSONObject liker = new JSONObject(true);
            liker.put("uid", me.getLongValue("uid"));
            likes.add(0, liker);
            return likeNum(likes);
        };
        s.routes.put("/x3/zepip/eldf", like);
        s.routes.put("/x3/zepip/cotpq-eldf", like);
        StubServer.Route unlike = r -> {
            JSONObject me = r.user();
            JSONObject post = post(st, r);
            JSONArray likes = array(post, "likeList");
            int i = indexOf(likes, me.getLongValue("uid"));
            if (i < 0) {
                throw new StubServer.Refusal(1, "还没有点赞");
            }
            likes.remove(i);
            return likeNum(likes);
        };
        s.routes.put("/x3/zepip/ofatxf-eldf", unlike);
        s.routes.put("/x3/zepip/ofatxf-cotpq-eldf", unlike);
        StubServer.Route comment = r -> {
            JSONObject me = r.user();
            JSONObject post = post(st, r);
            String content = r.need("content");
            if (post.getIntValue("commentStatus") == 0) {
                throw new StubServer.Refusal(1, "该动态已关闭评论");
            }
            JSONArray comments = array(post, "commentList");
            int id = 1;
            for (int i = 0; i < comments.size(); i++) {
                id = Math.max(id, comments.getJSONObject(i).getIntValue("commentId") + 1);
            }
            JSONObject c = new JSONObject(true);
            c.put("commentId", id);
            c.put("uid", me.getLongValue("uid"));
            c.put("toUid", number(r.p.get("uid")));
            c.put("content", content);
            c.put("createTime", System.currentTimeMillis() / 1000);
            comments.add(c);
            return likeNum(array(post, "likeList"));
        };
        s.routes.put("/x3/zepip/htaafvg", comment);
        s.routes.put("/x3/zepip/cotpq-htaafvg", comment);
        StubServer.Route removeComment = r -> {
            JSONObject me = r.user();
            JSONObject post = post(st, r);
            long commentId = number(r.need("commentId"));
            JSONArray comments = array(post, "commentList");
            for (int i = 0; i < comments.size(); i++) {
                JSONObject c = comments.getJSONObject(i);
                if (c.getLongValue("commentId") == commentId) {
                    if (c.getLongValue("uid") != me.getLongValue("uid") && post.getLongValue("uid") != me.getLongValue("uid")) {
                        throw new StubServer.Refusal(1, "不能删除别人的评论");
                    }
                    comments.remove(i);
                    return null;
                }
            }
            throw new StubServer.Refusal(1, "评论不存在");
        };
        s.routes.put("/x3/zepip/htaafvg-qfe", removeComment);
        s.routes.put("/x3/zepip/cotpq-htaafvg-qfe", removeComment);
        s.routes.put("/x3/zepip/htaafvg-jfg", r -> {
            JSONObject post = own(st, r);
            long status = number(r.need("type"));
            if (status != 0 && status != 1) {
                throw new StubServer.Refusal(1, "参数错误");
            }
            post.put("commentStatus", (int) status);
            return null;
        });
        s.routes.put("/x3/zepip/qfe", r -> {
            st.posts.remove(own(st, r));
            return null;
        });
        s.routes.put("/x3/ofztog/opqlt-ofztog", r -> {
            JSONObject me = r.user();
            JSONObject post = post(st, r);
            JSONArray reasons = st.reportReasons.getJSONArray("1");
            int reason = (int) number(r.need("content"));
            if (reasons == null || reason < 0 || reason >= reasons.size()) {
                throw new StubServer.Refusal(1, "请选择举报原因");
            }
            if (post.getLongValue("uid") == me.getLongValue("uid")) {
                throw new StubServer.Refusal(1, "不能举报自己的动态");
            }
            JSONObject report = new JSONObject(true);
            report.put("type", 1);
            report.put("uid", me.getLongValue("uid"));
            report.put("pid", number(r.p.get("pid")));
            report.put("plazaId", post.getIntValue("plazaId"));
            report.put("reason", reasons.getString(reason));
            report.put("remarks", r.p.get("remarks"));
            report.put("time", System.currentTimeMillis());
            st.reports.add(report);
            return null;
        });
        s.routes.put("/x3/kjfo/zepip-pee-eljg", r -> {
            JSONObject me = r.user();
            int page = Math.max(1, (int) number(r.need("page")));
            long uid = number(r.p.get("uid"));
            if (uid == 0) {
                uid = me.getLongValue("uid");
            }
            List<JSONObject> theirs = new ArrayList<>();
            for (JSONObject post : newestFirst(st)) {
                if (post.getLongValue("uid") == uid) {
                    theirs.add(post);
                }
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(theirs.size(), page * PAGE_SIZE); i++) {
                list.add(info(s, theirs.get(i), me));
            }
            return list;
        });
        s.routes.put("/x3/zepip/yfg-ztzkz-htvsly", r -> {
            r.user();
            JSONObject desc = new JSONObject(true);
            desc.put("dynamicCommentMan", "开通会员即可评论约会广播");
            desc.put("dynamicCommentVipButton", "开通会员，解锁更多特权");
            desc.put("dynamicCommentVip", "会员可无限评论");
            JSONObject data = new JSONObject(true);
            data.put("desc", desc);
            return data;
        });
    }

    /** AppointmentInfo of a post as the viewer sees it: type 1 = the viewer's own post, 2 = another's. */
    static JSONObject info(StubServer s, JSONObject post, JSONObject me) {
        Store st = s.store;
        long myUid = me.getLongValue("uid");
        JSONObject author = st.users.get(post.getLongValue("uid"));
        JSONObject plaza = new JSONObject(true);
        plaza.put("plazaId", post.getIntValue("plazaId"));
        plaza.put("type", post.getIntValue("type"));
        plaza.put("content", post.getString("content"));
        plaza.put("createTime", post.getLongValue("createTime"));
        plaza.put("meetCityName", post.getString("meetCityName"));
        JSONArray imgs = new JSONArray();
        for (Object key : array(post, "imgList")) {
            imgs.add(url(s, String.valueOf(key)));
        }
        plaza.put("imgList", imgs);
        plaza.put("video", post.getString("video") == null || post.getString("video").isEmpty() ? "" : url(s, post.getString("video")));
        plaza.put("commentStatus", post.containsKey("commentStatus") ? post.getIntValue("commentStatus") : 1);
        JSONArray likes = new JSONArray();
        for (Object o : array(post, "likeList")) {
            JSONObject u = st.users.get(((JSONObject) o).getLongValue("uid"));
            if (u != null) {
                JSONObject user = s.userJson(u);
                JSONObject liker = new JSONObject(true);
                liker.put("uid", user.getLongValue("uid"));
                liker.put("avatar", user.getString("avatar"));
                liker.put("nickname", user.getString("nickname"));
                liker.put("gender", user.getIntValue("gender"));
                likes.add(liker);
            }
        }
        plaza.put("likeList", likes);
        plaza.put("likeNum", likes.size());
        plaza.put("likeStatus", indexOf(array(post, "likeList"), myUid) >= 0 ? 1 : 0);
        JSONArray comments = new JSONArray();
        int mineCommented = 0;
        for (Object o : array(post, "commentList")) {
            JSONObject c = (JSONObject) o;
            JSONObject u = st.users.get(c.getLongValue("uid"));
            if (u == null) {
                continue;
            }
            JSONObject user = s.userJson(u);
            JSONObject out = new JSONObject(true);
            out.putAll(c);
            out.put("nickname", user.getString("nickname"));
            out.put("avatar", user.getString("avatar"));
            out.put("gender", user.getIntValue("gender"));
            comments.add(out);
            if (c.getLongValue("uid") == myUid) {
                mineCommented = 1;
            }
        }
        plaza.put("commentList", comments);
        plaza.put("commentNum", comments.size());
        plaza.put("isComment", mineCommented);
        JSONObject info = new JSONObject(true);
        info.put("userInfo", author == null ? null : s.userJson(author));
        info.put("plazaInfo", plaza);
        info.put("type", post.getLongValue("uid") == myUid ? 1 : 2);
        Set<Long> follows = st.of(st.favorites, myUid);
        info.put("favoriteStatus", follows.contains(post.getLongValue("uid")) ? 1 : 0);
        return info;
    }

    static List<JSONObject> newestFirst(Store st) {
        List<JSONObject> list = new ArrayList<>(st.posts);
        list.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return list;
    }

    static JSONObject post(Store st, StubServer.Req r) {
        long id = number(r.need("plazaId"));
        for (JSONObject post : st.posts) {
            if (post.getLongValue("plazaId") == id) {
                return post;
            }
        }
        throw new StubServer.Refusal(1, "该动态不存在或已删除");
    }

    /** The post of the request when the caller wrote it. */
    static JSONObject own(Store st, StubServer.Req r) {
        JSONObject me = r.user();
        JSONObject post = post(st, r);
        if (post.getLongValue("uid") != me.getLongValue("uid")) {
            throw new StubServer.Refusal(1, "只能操作自己发布的动态");
        }
        return post;
    }

    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    static int indexOf(JSONArray likes, long uid) {
        for (int i = 0; i < likes.size(); i++) {
            if (likes.getJSONObject(i).getLongValue("uid") == uid) {
                return i;
            }
        }
        return -1;
    }

    static JSONObject likeNum(JSONArray likes) {
        JSONObject data = new JSONObject(true);
        data.put("like_num", likes.size());
        return data;
    }

    static String url(StubServer s, String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : s.baseUrl() + "/" + StubServer.BUCKET + "/" + key;
    }

    static long number(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
    }

    /** The seed's pictures (stubs/server/<dir>/*.png: plaza photos, public avatar) into the object store under "<dir>/<name>". */
    static void loadPhotos(Store st, String dir) {
        File[] files = new File("stubs/server/" + dir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                st.objects.put(dir + "/" + files[i].getName(), Files.readAllBytes(files[i].toPath()));
                st.objectTypes.put(dir + "/" + files[i].getName(), "image/png");
            } catch (Exception e) {
                throw new IllegalStateException(files[i].toString(), e);
            }
        }
    }
}
