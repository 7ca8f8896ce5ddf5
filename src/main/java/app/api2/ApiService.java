/*
 * Declares the backend HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation and turns each method call into a POST request against the configured base URL.
 * Each method except postToDynamicUrl takes a header map that Retrofit copies onto its request.
 * Arguments travel as form-encoded fields, either one @Field per parameter or a whole @FieldMap.
 * Except for getOssInfo, which returns a Call, every method returns an RxJava Observable, which
 * needs an RxJava call adapter on the Retrofit builder and sends nothing until subscribed. Several
 * paths are reached by more than one method with different fields or response types, so the
 * annotated path decides what runs on the server.
 */
package app.api2;

import io.reactivex.Observable;

import com.belbenia.belbenia.bean.UrlResponse;

import com.belbenia.belbenia.bean.ApkVersionBean;
import com.belbenia.belbenia.bean.AppealListBean;
import com.belbenia.belbenia.bean.ApplyListResponseBean;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.bean.AuthenticateInfo;
import com.belbenia.belbenia.bean.CheckPopupsBean;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.CoinBillBean;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.GlobalTabBean;
import com.belbenia.belbenia.bean.HCPayBean;
import com.belbenia.belbenia.bean.HomeBannerBean;
import com.belbenia.belbenia.bean.InviteUrlBean;
import com.belbenia.belbenia.bean.MemberPrice;
import com.belbenia.belbenia.bean.OSSInfo;
import com.belbenia.belbenia.bean.PayWaySwitchBean;
import com.belbenia.belbenia.bean.PlayListBean;
import com.belbenia.belbenia.bean.PlayRecommendUserBean;
import com.belbenia.belbenia.bean.PlazaPopupConfigBean;
import com.belbenia.belbenia.bean.PublishBean;
import com.belbenia.belbenia.bean.PublishConfigBean;
import com.belbenia.belbenia.bean.PushBean;
import com.belbenia.belbenia.bean.ReportList;
import com.belbenia.belbenia.bean.ResponseOrder;
import com.belbenia.belbenia.bean.ResultArray;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.ShareRewardBean;
import com.belbenia.belbenia.bean.TaskListBean;
import com.belbenia.belbenia.bean.UpdataDataBean;
import com.belbenia.belbenia.bean.UserBalanceBean;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.UserSettingBean;
import com.belbenia.belbenia.bean.UsersBean;
import com.belbenia.belbenia.bean.VerifyProgressBean;
import com.belbenia.belbenia.bean.VisitorBean;
import com.belbenia.belbenia.bean.VisitorUnreadBean;
import com.belbenia.belbenia.bean.Wallet;
import com.belbenia.belbenia.bean.WechatQcodeBean;
import com.belbenia.belbenia.bean.respond.ApplyPhotoBean;
import com.belbenia.belbenia.bean.respond.AppointmentRespondBean;
import com.belbenia.belbenia.bean.respond.AuthFaceidBean;
import com.belbenia.belbenia.bean.respond.AuthenticateCallbackBean;
import com.belbenia.belbenia.bean.respond.BannerListBean;
import com.belbenia.belbenia.bean.respond.CheckAccountBean;
import com.belbenia.belbenia.bean.respond.CheckPopupBean;
import com.belbenia.belbenia.bean.respond.CheckPublishBean;
import com.belbenia.belbenia.bean.respond.CheckVipDiscountStatusBean;
import com.belbenia.belbenia.bean.respond.CityForestObjectBean;
import com.belbenia.belbenia.bean.respond.DetailBean;
import com.belbenia.belbenia.bean.respond.GiveLikeBean;
import com.belbenia.belbenia.bean.respond.LoginBean;
import com.belbenia.belbenia.bean.respond.ReceiveFreeCodeBean;
import com.belbenia.belbenia.bean.respond.RegisterBean;
import com.belbenia.belbenia.bean.respond.ShareListBean;
import com.belbenia.belbenia.bean.respond.ShareProfitListBean;
import com.belbenia.belbenia.bean.respond.UploadRealPhotoBean;
import com.belbenia.belbenia.bean.respond.UserAlbumBean;
import com.belbenia.belbenia.message.chat.attachment.SystemMessageAttachment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit definitions of the backend endpoints; every call carries the request headers.
 */
public interface ApiService {
	/**
	 * Each subscription to the returned Observable issues a fresh request. A non-2xx response
	 * reaches the subscriber as an error rather than as a value. A null mobile is left out of the
	 * body by Retrofit rather than sent as an empty value.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/jfvq-jaj")
	Observable<ResultObject> sendSmsCode(@HeaderMap Map<String, String> headers,
                                       @Field("mobile") String mobile);

	/**
	 * The parameter safecode fills the smsCode key. Only the annotation key reaches the server, so
	 * renaming the Java parameter changes nothing on the wire.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/clvq-atclef")
	Observable<ResultObject> verifySmsCode(@HeaderMap Map<String, String> headers,
                                                         @Field("mobile") String mobile,
                                                         @Field("smsCode") String safecode);

	/**
	 * Has the same single mobile field as sendSmsCode but posts to a different path, so the two
	 * cannot be swapped even though their signatures match.
	 */
	@FormUrlEncoded
	@POST("/x3/etylv/jfvq-jaj")
	Observable<ResultObject> sendLoginSms(
			@HeaderMap Map<String, String> headers,
            @Field("mobile") String mobile);

    /**
     * Every map entry becomes one form field, with its value turned into a string by the
     * registered converter. A null key or value makes Retrofit throw when it builds the request,
     * so callers must remove nulls before passing the map.
     */
    @FormUrlEncoded
    @POST("/x3/utaf/yfg-ethpgltv-jfpohu-ztbfo")
    Observable<ResultObject<FavoriteBean>> getFavoriteSummary(@HeaderMap Map<String, String> headers,
                                                                    @FieldMap Map<String, Object> map);

    /**
     * There are no body parameters, so Retrofit posts an empty body. The data is parsed as a flat
     * string-to-string map, unlike getWechatQrcode, which reads a typed bean from another path.
     */
    @POST("/x3/kjfo/bw-zkc-mohtqf")
    Observable<ResultObject<Map<String, String>>> getWechatQrcodeMap(@HeaderMap Map<String, String> headers);

	/**
	 * Reads settings from a caller-built map. setUserSetting writes them back one type and val
	 * pair per request.
	 */
	@FormUrlEncoded
	@POST("/x3/yetcpe/yfg-kjfo-jfgglvy")
	Observable<ResultObject<UserSettingBean>> getUserSettings(@HeaderMap Map<String, String> headers,
                                                                    @FieldMap Map<String, Object> map);

	@POST("/x3/etylv/tkg")
	Observable<ResultObject> clearSession(@HeaderMap Map<String, String> headers);

	/**
	 * type is a primitive int, so it can never be omitted. A value of 0 is sent as type=0.
	 */
	@FormUrlEncoded
	@POST("/x3/pkgufvglhpgf/yfg-pkgu-sphflq")
	Observable<ResultObject<AuthFaceidBean>> getFaceAuth(@HeaderMap Map<String, String> headers,
                                                               @Field("type") int type);

	/**
	 * Shares its path with getShareConfigWithParams. This variant sends an empty body, while the
	 * other sends form fields.
	 */
	@POST("/x3/phglxlgn/jupof-txfoxlfb")
	Observable<ResultObject<GlobalBean.ShareConfigBean>> getShareConfig(@HeaderMap Map<String, String> headers);

	/**
	 * page is converted with String.valueOf, so page 2 goes out as page=2. The data is a bean that
	 * wraps the paged list.
	 */
	@FormUrlEncoded
	@POST("/x3/jupof/jupof-zotslg-eljg")
	Observable<ResultObject<ShareProfitListBean>> listShareProfits(@HeaderMap Map<String, String> headers,
		@Field("page") int page);

	/**
	 * Unlike listShareProfits, the data is a bare List, so each element must parse directly as
	 * ShareListBean.
	 */
	@FormUrlEncoded
	@POST("/x3/jupof/jupof-eljg")
	Observable<ResultObject<List<ShareListBean>>> listShareRecords(@HeaderMap Map<String, String> headers,
		@Field("page") int page);

	/**
	 * The TreeMap type forces fields into ascending key order by String.compareTo. Keys c, a and B
	 * are written B, a, c because uppercase letters sort before lowercase ones. A plain Map
	 * argument will not compile here.
	 */
	@FormUrlEncoded
	@POST("/x3/pkgufvglhpgf/xfolsn-hpeecphd")
	Observable<ResultObject<AuthenticateCallbackBean>> submitAuthenticateCallback(@HeaderMap Map<String, String> headers,
                                                                                        @FieldMap TreeMap<String, Object> map);

	/**
	 * Pages are requested one at a time by number. The same primitive rule applies, so page is
	 * always present.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/htlv-clee")
	Observable<ResultObject<CoinBillBean>> getCoinBills(@HeaderMap Map<String, String> headers,
			@Field("page") int page);

    /**
     * support is a String, so passing null drops the field instead of sending an empty value.
     * checkUpdate and getApkVersion reach other paths.
     */
    @FormUrlEncoded
    @POST("/x3/yetcpe/ztz-kz")
    Observable<ResultObject<UpdataDataBean>> checkAppUpdate(@HeaderMap Map<String, String> headers,
                                                                  @Field("support") String support);

    /**
     * Wallet is also the response type of getWalletSummary, getWithdrawInfo, getWalletOverview and
     * getCoinBalance, each at its own path. Any change to Wallet affects how all five responses
     * parse.
     */
    @POST("/x3/kjfo/bpeefg-apv")
    Observable<ResultObject<Wallet>> getWalletDetail(@HeaderMap Map<String, String> headers);

	/**
	 * Same response type as getWalletDetail, but the path has no suffix, so the two return
	 * separately fetched data.
	 */
	@POST("/x3/kjfo/bpeefg")
	Observable<ResultObject<Wallet>> getWalletSummary(@HeaderMap Map<String, String> headers);

	/**
	 * Header-only, with an empty body. listBanners instead sends a field u and parses into
	 * BannerListBean.
	 */
	@POST("/x3/utaf/cpvvfo")
	Observable<ResultObject<HomeBannerBean>> getHomeBanners(@HeaderMap Map<String, String> headers);

    /**
     * GlobalBean is also returned by getShareSettings, so both endpoints must produce JSON that
     * fits the same class.
     */
    @POST("/x3/yetcpe/lvqfw")
    Observable<ResultObject<GlobalBean>> getGlobalConfig(@HeaderMap Map<String, String> headers);

    /**
     * Header-only configuration fetch with an empty POST body.
     */
    @POST("/x3/zepip/yfg-ztzkz-htvsly")
    Observable<ResultObject<PlazaPopupConfigBean>> getPlazaPopupConfig(@HeaderMap Map<String, String> headers);

    /**
     * Like unlikePlaza, cancelPlazaLike and removePlazaVote, this sends only plazaId and parses a
     * GiveLikeBean. What differs is the path.
     */
    @FormUrlEncoded
    @POST("/x3/zepip/eldf")
    Observable<ResultObject<GiveLikeBean>> likePlaza(@HeaderMap Map<String, String> headers,
															   @Field("plazaId") int plazaId);

	/**
	 * Pairs with likePlaza on the same plazaId field. Which action the server takes depends only
	 * on the path.
	 */
	@FormUrlEncoded
	@POST("/x3/zepip/ofatxf-eldf")
	Observable<ResultObject<GiveLikeBean>> unlikePlaza(@HeaderMap Map<String, String> headers,
			@Field("plazaId") int plazaId);

    /**
     * Parses into ResultArray rather than ResultObject, so the payload is read with the array
     * wrapper type.
     */
    @POST("/x3/kjfo/cephd-eljg")
    Observable<ResultArray<UserInfo>> listUsers(@HeaderMap Map<String, String> headers);

    @POST("/x3/kjfo/pzzopljf-eljg")
    Observable<ResultObject<AppealListBean>> listAppeals(@HeaderMap Map<String, String> headers);

	/**
	 * plazaId is a primitive, so it is always sent. The applies come back in a ResultArray.
	 */
	@FormUrlEncoded
	@POST("/x3/zepip/pzzen-eljg")
	Observable<ResultArray<ApplyListResponseBean>> listPlazaApplies(@HeaderMap Map<String, String> headers,
																 @Field("plazaId") int plazaId);

	/**
	 * Header-only list fetch whose payload is read through ResultArray.
	 */
	@POST("/x3/kjfo/zkju-eljg")
	Observable<ResultArray<PushBean>> listPushMessages(@HeaderMap Map<String, String> headers);

	/**
	 * The body parses straight into ReportList, with no ResultObject or ResultArray wrapper around
	 * it.
	 */
	@FormUrlEncoded
	@POST("/x3/ofztog/ofztog-eljg")
	Observable<ReportList> listReports(@HeaderMap Map<String, String> headers,
				  @Field("type") int type);

    /**
     * content is a single string. The caller decides its format, and a null value omits the field.
     */
    @FormUrlEncoded
	@POST("/x3/kjfo/pecka")
    Observable<ResultObject<UserAlbumBean>> getUserAlbum(@HeaderMap Map<String, String> headers,
															   @Field("content") String content);

	/**
	 * Header-only. Unlike checkAppUpdate it sends no support field.
	 */
	@POST("/x3/xfojltv/hufhd-xfojltv")
	Observable<ResultObject<ApkVersionBean>> getApkVersion(@HeaderMap Map<String, String> headers);

	@POST("/x3/phglxlgn/jupof-bw-jkhhfjj")
    Observable<ResultObject<ShareRewardBean>> getShareReward(@HeaderMap Map<String, String> headers);

    /**
     * The whole ordering travels as one string field, sort. A null value drops it, leaving an
     * empty form body.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/zutgt-jtog")
    Observable<ResultObject> updateSortOrder(@HeaderMap Map<String, String> headers,
											   @Field("sort") String sort);

    /**
     * taskId is typed as a String here, so a null is omitted, whereas int ids elsewhere are always
     * sent.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypaf/pbpoq")
    Observable<ResultObject<FavoriteBean>> submitTaskClaim(@HeaderMap Map<String, String> headers,
                                                                 @Field("taskId") String taskId);

    /**
     * This and fetchPublishFavorite take free-form maps and parse into FavoriteBean. Only the path
     * tells them apart.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/lvxlgf")
    Observable<ResultObject<FavoriteBean>> fetchPlayFavorite(@HeaderMap Map<String, String> headers,
                                                                   @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/zkcelju")
    Observable<ResultObject<FavoriteBean>> fetchPublishFavorite(@HeaderMap Map<String, String> headers,
                                                                      @FieldMap Map<String, Object> map);

    /**
     * Sends every map entry as a field. The map's iteration order sets the field order in the
     * body.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypaf/yopvg")
    Observable<ResultObject<FavoriteBean>> submitTaskAction(@HeaderMap Map<String, String> headers,
                                                                  @FieldMap Map<String, Object> map);

	/**
	 * Like reportDeviceData, this takes a TreeMap, so its fields are written in sorted key order.
	 * submitDeviceInfo takes a plain Map, where a HashMap gives no guaranteed order.
	 */
	@FormUrlEncoded
	@POST("/x3/cfupxlto/cfupxlto-jpn-ufeet")
    Observable<ResultObject> reportAnalytics(@HeaderMap Map<String, String> headers,
												   @FieldMap TreeMap<String,Object> map);

	/**
	 * Uses the same sorted-map rule as reportAnalytics, posted to a different path under the same
	 * prefix.
	 */
	@FormUrlEncoded
	@POST("/x3/cfupxlto/cfupxlto")
	Observable<ResultObject> reportDeviceData(@HeaderMap Map<String, String> headers,
												   @FieldMap TreeMap<String,Object> map);

	/**
	 * Accepts any Map. Field order therefore follows the iteration order of whatever map the
	 * caller supplies.
	 */
	@FormUrlEncoded
	@POST("/x3/cfupxlto/oljd-qfxlhf")
    Observable<ResultObject> submitDeviceInfo(@HeaderMap Map<String, String> headers,
												   @FieldMap Map<String, Object> map);

	/**
	 * uid and plazaId are always sent. A null content is dropped. addCommentReply has the
	 * identical signature at another path.
	 */
	@FormUrlEncoded
	@POST("/x3/zepip/htaafvg")
	Observable<ResultObject<GiveLikeBean>> addPlazaComment(@HeaderMap Map<String, String> headers,
										   @Field("plazaId") int plazaId,
										   @Field("content") String content,
										   @Field("uid") int uid);

	/**
	 * Three string fields. Any of them that is null is left out, so the server may receive only
	 * some of them.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/pelzpn-phhtkvg")
	Observable<ResultObject> bindWithdrawAccount(@HeaderMap Map<String, String> headers,
														  @Field("account") String account,
														  @Field("accountName") String accountName,
														  @Field("idCard") String idCard);

	/**
	 * The three int fields are always present. img is optional in practice, because a null is
	 * omitted.
	 */
	@FormUrlEncoded
	@POST("/x3/ajy/hupvyf")
	Observable<ResultObject> updateMessageStatus(@HeaderMap Map<String, String> headers,
                                                                     @Field("msgId") int msgId,
                                                                     @Field("type") int type,
                                                                     @Field("status") int status,
																	 @Field("img") String img);

	/**
	 * One of several endpoints that parse into LoginBean. The others are loginByCode,
	 * loginByInviteCode, checkLogin, loginByVerification, loginWithAvatar and loginByVoice.
	 */
	@FormUrlEncoded
	@POST("/x3/etylv/bflwlv")
	Observable<ResultObject<LoginBean>> loginWithCredentials(@HeaderMap Map<String, String> headers,
                                                                   @FieldMap Map<String, Object> map);

	/**
	 * Field names come entirely from the caller's map, so every required key must be added before
	 * calling.
	 */
	@FormUrlEncoded
	@POST("/x3/etylv/jaj")
	Observable<ResultObject<LoginBean>> loginByCode(@HeaderMap Map<String, String> headers,
														  @FieldMap Map<String, Object> map);

	@POST("/x3/kjfo/cpepvhf")
	Observable<ResultObject<UserBalanceBean>> getUserBalance(@HeaderMap Map<String, String> headers);

    /**
     * Header-only fetch with an empty body.
     */
    @POST("/x3/kjfo/hfvgfo")
    Observable<ResultObject<UserCenter>> getUserCenter(@HeaderMap Map<String, String> headers);

	/**
	 * aid is a String, unlike the numeric ids elsewhere. A null reason, aid or img is omitted
	 * individually.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/kjfo-pzzopljf-pzzfpe")
	Observable<ResultObject> submitAppeal(@HeaderMap Map<String, String> headers,
			@Field("reason") String reason, @Field("aid") String aid,@Field("img") String img);

	/**
	 * The parameter index fills the content key. The parameter name has no effect on the request.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/kzetpq-ofpe-zutgt")
	Observable<ResultObject<UploadRealPhotoBean>> uploadRealPhoto(@HeaderMap Map<String, String> headers,
																		@Field("content") String index);

    @POST("/x3/kjfo/yfg-bw-mohtqf")
    Observable<ResultObject<WechatQcodeBean>> getWechatQrcode(@HeaderMap Map<String, String> headers);

    /**
     * Five int fields are always sent, and meetCityName only when non-null. With page 1, gender 2,
     * a null city, order 0, getFavorite 0 and needPhoto 1, the body is
     * page=1&gender=2&order=0&getFavorite=0&needPhoto=1. Fields appear in parameter order.
     */
    @FormUrlEncoded
	@POST("/x3/zepip/zepip-eljg")
    Observable<ResultObject<AppointmentRespondBean>> searchAppointments(@HeaderMap Map<String, String> headers,
                                                                              @Field("page") int page,
                                                                              @Field("gender") int gender,
                                                                              @Field("meetCityName") String meetCityName,
                                                                              @Field("order") int order,
                                                                              @Field("getFavorite") int getFavorite,
                                                                              @Field("needPhoto") int needPhoto);

    /**
     * getPlazaAppointment also returns AppointmentInfo for a plazaId, but from another path.
     */
    @FormUrlEncoded
    @POST("/x3/zepip/qfgple")
    Observable<ResultObject<AppointmentInfo>> getAppointmentInfo(@HeaderMap Map<String, String> headers,
                                                                       @Field("plazaId") int plazaId);

    @POST("/x3/kjfo/ofelfxf-bw-zkc")
    Observable<ResultObject> requestWechatAction(@HeaderMap Map<String, String> headers);

    /**
     * uid is a long and is written with String.valueOf, so large ids keep all their digits.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/jfg-qfepn-hupg-glzj")
    Observable<ResultObject> updateChatSetting(@HeaderMap Map<String, String> headers,
                                                    @Field("uid") long uid,
                                                    @Field("type") int type);

	/**
	 * uid and type are always sent. orderId is dropped when null.
	 */
	@FormUrlEncoded
	@POST("/x3/utaf/qfgple-zpn-ettd")
    Observable<ResultObject<DetailBean>> getPayDetail(@HeaderMap Map<String, String> headers,
															@Field("uid") long uid,
															@Field("type") int type,
															@Field("orderId") String orderId);

    @POST("/x3/kjfo/kvclvq-kjfo-phhtkvg")
    Observable<ResultObject> refreshAccountStatus(@HeaderMap Map<String, String> headers);

    /**
     * Looks up by mobile string and parses into FavoriteBean, the same type as the task and
     * favorite endpoints.
     */
    @FormUrlEncoded
    @POST("/x3/ofyljgfo/hufhd-ofyljgfo")
    Observable<ResultObject<FavoriteBean>> queryFavoriteByMobile(@HeaderMap Map<String, String> headers,
                                                                       @Field("mobile") String mobile);

    /**
     * type is an int but payType is a String, so only payType and key can be omitted by passing
     * null.
     */
    @FormUrlEncoded
	@POST("/x3/zpnafvg/bfc-toqfo")
    Observable<ResultObject<ResponseOrder>> submitPayOrder(@HeaderMap Map<String, String> headers,
                                                                 @Field("type") int type,
                                                                 @Field("key") String key,
                                                                 @Field("payType") String payType);

    /**
     * amount is a float written with String.valueOf, so 9.9f is sent as 9.9 and 10f as 10.0. All
     * int and float fields are always present. Only key can be dropped.
     */
    @FormUrlEncoded
	@POST("/x3/zpnafvg/jfvelv-htlv-toqfo")
    Observable<ResultObject<ResponseOrder>> createVideoPayment(@HeaderMap Map<String, String> headers,
                                                                     @Field("type") int type,
                                                                     @Field("key") String key,
                                                                     @Field("buid") int buid,
                                                                     @Field("photoId") int photoId,
                                                                     @Field("amount") float amount,
                                                                     @Field("plazaId") int plazaId,
                                                                     @Field("videoId") int videoId,
                                                                     @Field("lookType") int lookType);

    /**
     * Has the same fields as createVideoPayment minus videoId and lookType, posted to its own
     * order path.
     */
    @FormUrlEncoded
    @POST("/x3/zpnafvg/pelzpn-toqfo")
    Observable<ResultObject<ResponseOrder>> createPhotoPayment(@HeaderMap Map<String, String> headers,
                                                                     @Field("type") int type,
                                                                     @Field("key") String key,
                                                                     @Field("buid") int buid,
                                                                     @Field("photoId") int photoId,
                                                                     @Field("amount") float amount,
                                                                     @Field("plazaId") int plazaId);

    /**
     * Adds a String appid before plazaId. The body follows parameter order: type, key, buid,
     * photoId, amount, appid, plazaId.
     */
    @FormUrlEncoded
    @POST("/x3/zpnafvg/bw-toqfo")
    Observable<ResultObject<ResponseOrder>> createAppPayment(@HeaderMap Map<String, String> headers,
                                                                 @Field("type") int type,
                                                                 @Field("key") String key,
                                                                 @Field("buid") int buid,
                                                                 @Field("photoId") int photoId,
                                                                 @Field("amount") float amount,
                                                                 @Field("appid") String appid,
                                                                 @Field("plazaId") int plazaId);

    /**
     * Shares its parameters and response type with cancelPlazaLike. Only the path distinguishes
     * them.
     */
    @FormUrlEncoded
	@POST("/x3/zepip/ofatxf-cotpq-eldf")
    Observable<ResultObject<GiveLikeBean>> removePlazaVote(@HeaderMap Map<String, String> headers,
                                                                 @Field("plazaId") int plazaId);

	/**
	 * Returns one object wrapper. listCityForests returns an array of CityForestListBean from
	 * another path.
	 */
	@FormUrlEncoded
	@POST("/x3/utaf/eljg")
	Observable<ResultObject<CityForestObjectBean>> getCityForestObject(@HeaderMap Map<String, String> headers,
																				 @FieldMap Map<String, Object> map);

	/**
	 * The data is a plain list of strings, one entry per tag.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/jnjgfa-epcfe")
    Observable<ResultObject<List<String>>> getTagsByGender(@HeaderMap Map<String, String> headers,
                                                           @Field("gender") int gender);

    /**
     * Each map entry becomes one field to update. An empty map produces an empty form body.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/zolxphn")
    Observable<ResultObject> updateUserFields(@HeaderMap Map<String, String> headers,
                                                 @FieldMap Map<String, Object> map);

	/**
	 * uid is always sent. content is dropped if null.
	 */
	@FormUrlEncoded
	@POST("/x3/utaf/jfvq-htvgphg")
	Observable<ResultObject> sendUserMessage(@HeaderMap Map<String, String> headers,
															  @Field("uid") int uid,
                                                             @Field("content") String content);

	@POST("/x3/kjfo/jupof-koe")
	Observable<ResultObject<InviteUrlBean>> getInviteUrl(@HeaderMap Map<String, String> headers);

    /**
     * kjfo/kzqpgf is also reached by loginWithAvatar and loginByVoice. This variant sends
     * caller-built fields and parses RegisterBean rather than LoginBean.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/kzqpgf")
    Observable<ResultObject<RegisterBean>> registerByForm(@HeaderMap Map<String, String> headers,
                                                                @FieldMap Map<String, Object> map);

    @POST("/x3/kjfo/hefpo-slof-ettd")
    Observable<ResultObject> clearUserData(@HeaderMap Map<String, String> headers);

    /**
     * The parameter size fills the pageSize key. Both values are always sent.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/xljlgto-eljg")
    Observable<ResultObject<VisitorBean>> listVisitors(@HeaderMap Map<String, String> headers,
                                                             @Field("page") int page,
                                                             @Field("pageSize") int size);

	/**
	 * checkPlazaAccount sends the same uid and parses the same CheckAccountBean from a different
	 * path.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/hufhd-phhtkvg")
	Observable<ResultObject<CheckAccountBean>>checkUserAccount(@HeaderMap Map<String, String> headers,
																	 @Field("uid") long uid);

	/**
	 * Sends one field named u, omitted when null.
	 */
	@FormUrlEncoded
	@POST("/x3/cpvvfo/eljg")
	Observable<ResultObject<BannerListBean>> listBanners(@HeaderMap Map<String, String> headers,
															   @Field("u") String u);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root.
     */
    @FormUrlEncoded
    @POST("x3/yetcpe/ztz-kz-qfepn")
    Observable<ResultObject> checkUpdate(@HeaderMap Map<String, String> headers,
                                               @FieldMap Map<String, Object> map);

    /**
     * Same single plazaId field as getAppointmentInfo, posted to its own path.
     */
    @FormUrlEncoded
    @POST("/x3/zepip/cotpq-qfgple")
    Observable<ResultObject<AppointmentInfo>> getPlazaAppointment(@HeaderMap Map<String, String> headers,
                                                                        @Field("plazaId") int plazaId);

	@FormUrlEncoded
	@POST("/x3/zepip/qfe")
	Observable<ResultObject> removePlaza(@HeaderMap Map<String, String> headers,
                                                                @Field("plazaId") int plazaId);

	@FormUrlEncoded
	@POST("/x3/zepip/cotpq-eldf")
	Observable<ResultObject<GiveLikeBean>> cancelPlazaLike(@HeaderMap Map<String, String> headers,
																 @Field("plazaId") int plazaId);

	/**
	 * removeComment takes the same plazaId and commentId fields. Only the path separates a reply
	 * from a top-level comment.
	 */
	@FormUrlEncoded
	@POST("/x3/zepip/cotpq-htaafvg-qfe")
	Observable<ResultObject> removeCommentReply(@HeaderMap Map<String, String> headers,
																	   @Field("plazaId") int plazaId,
																	   @Field("commentId") int commentId);

	@FormUrlEncoded
	@POST("/x3/zepip/htaafvg-qfe")
	Observable<ResultObject> removeComment(@HeaderMap Map<String, String> headers,
																  @Field("plazaId") int plazaId,
																  @Field("commentId") int commentId);

    /**
     * The parameter customerId fills the uid key.
     */
    @FormUrlEncoded
    @POST("/x3/utaf/hupg-qfgple")
    Observable<ResultObject<DetailBean>> getUserDetailByUid(@HeaderMap Map<String, String> headers,
												  @Field("uid") long customerId);

    /**
     * Header-only list fetch wrapped in a UsersBean.
     */
    @POST("/x3/utaf/yfg-hupg-kjfoj")
    Observable<ResultObject<UsersBean>> getUsersList(@HeaderMap Map<String, String> headers);

    /**
     * content is one string field, dropped when null.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/hufhd-xlz-qljhtkvg-jgpgkj")
    Observable<ResultObject<CheckVipDiscountStatusBean>> checkVipDiscount(@HeaderMap Map<String, String> headers,
                                                                                @Field("content") String content);

	@POST("/x3/yetcpe/gpc")
	Observable<ResultObject<GlobalTabBean>> getGlobalTabs(@HeaderMap Map<String, String> headers);

    /**
     * Parses a LoginBean from a caller-built map, the same way as loginWithCredentials.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/hufhd-etylv")
    Observable<ResultObject<LoginBean>> checkLogin(@HeaderMap Map<String, String> headers,
                                                           @FieldMap Map<String, Object> map);

	@POST("/x3/kjfo/afacfo-hfvgfo")
	Observable<ResultObject<MemberPrice>> getMemberPrices(@HeaderMap Map<String, String> headers);

    /**
     * Another map-driven LoginBean endpoint. The keys it needs are set by the caller.
     */
    @FormUrlEncoded
	@POST("/x3/etylv/jfhofg-soff")
    Observable<ResultObject<LoginBean>> loginByInviteCode(@HeaderMap Map<String, String> headers,
														  @FieldMap Map<String,Object> map);

    /**
     * publishPost sends a caller-built map. checkPublishContent takes a single content string at a
     * neighbouring path.
     */
    @FormUrlEncoded
	@POST("/x3/zepip/qnvpalh")
    Observable<ResultObject<PublishBean>> publishPost(@HeaderMap Map<String, String> headers,
														   @FieldMap Map<String, Object> map);

    /**
     * Header-only fetch of the publish configuration.
     */
    @POST("/x3/gpjd-ypafj/zkcelju-htvsly")
    Observable<ResultObject<PublishConfigBean>> getPublishConfig(@HeaderMap Map<String, String> headers);

    /**
     * pid is a primitive int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/zutgt-qfe")
    Observable<ResultObject> deleteByPid(@HeaderMap Map<String, String> headers,
                                               @Field("pid") int pid);

    /**
     * Returns PlayListBean, like listPlayRecords, listPublishTasks and listRecommendTask, each at
     * its own path.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/zkcelh-eljg")
    Observable<ResultObject<PlayListBean>> listPlayTasks(@HeaderMap Map<String, String> headers,
                                                               @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/rtlv-eljg")
    Observable<ResultObject<PlayListBean>> listPlayRecords(@HeaderMap Map<String, String> headers,
                                                              @FieldMap Map<String, Object> map);

    /**
     * Map-driven and parsed into FavoriteBean, not PlayListBean.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/hufhd-rtlv")
    Observable<ResultObject<FavoriteBean>> checkPlayStatus(@HeaderMap Map<String, String> headers,
                                                                 @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/zkcelju-eljg")
    Observable<ResultObject<PlayListBean>> listPublishTasks(@HeaderMap Map<String, String> headers,
                                                                  @FieldMap Map<String, Object> map);

    /**
     * taskId is dropped when null. getUser, as an int, is always sent.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/qfgple")
    Observable<ResultObject<PlayListBean.ListBean>> getTaskUserList(@HeaderMap Map<String, String> headers,
                                                                      @Field("taskId") String taskId,
                                                                      @Field("getUser") int getUser);

    /**
     * Parses into a type nested two levels inside PlayListBean, so that inner class must stay
     * deserialisable.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/fqlg")
    Observable<ResultObject<PlayListBean.ListBean.TaskInfoBean>> getTaskInfo(@HeaderMap Map<String, String> headers,
                                                                         @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/ofhflxf-eljg")
    Observable<ResultObject<PlayListBean>> listRecommendTask(@HeaderMap Map<String, String> headers,
                                                                   @FieldMap Map<String, Object> map);

    /**
     * Map-driven list parsed into PlayRecommendUserBean.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/ofhtaafvq-kjfo")
    Observable<ResultObject<PlayRecommendUserBean>> listRecommendUsers(@HeaderMap Map<String, String> headers,
                                                                             @FieldMap Map<String, Object> map);

    /**
     * The response is a single PlayListBean.ListBean, the same element type returned by
     * getTaskUserList.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/htaalg-btodj")
    Observable<ResultObject<PlayListBean.ListBean>> claimPlayBonus(@HeaderMap Map<String, String> headers,
                                                                         @FieldMap Map<String, Object> map);

    /**
     * The response carries no typed data, since ResultObject is used without a type argument.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd-ypafj/gupvdj")
    Observable<ResultObject> claimTask(@HeaderMap Map<String, String> headers,
                                                                         @FieldMap Map<String, Object> map);

    /**
     * Both ints are always sent, in the order bigType then type.
     */
    @FormUrlEncoded
    @POST("/x3/gpjd/pbpoq")
    Observable<ResultObject> claimTaskReward(@HeaderMap Map<String, String> headers,
                                             @Field("bigType") int bigType,
                                             @Field("type") int type);

    /**
     * Posts to an absolute URL; no request headers are attached.
     */
    @FormUrlEncoded
    @POST
    Observable<UrlResponse> postToDynamicUrl(@Url String fullUrl, @Field("requestDomain") String requestDomain);

    /**
     * The parameter contact fills login_city and name fills gender. Only the keys reach the
     * server.
     */
    @FormUrlEncoded
    @POST("/x3/qfepn/phhtazpvn-hupg")
    Observable<ResultObject> updateLoginCity(@HeaderMap Map<String, String> headers,
                                                   @Field("login_city") String contact,
                                                   @Field("gender") int name);

    /**
     * kjfo/kzqpgf again, here with four avatar strings and a LoginBean result. Each null string is
     * omitted on its own.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/kzqpgf")
    Observable<ResultObject<LoginBean>>loginWithAvatar(@HeaderMap Map<String, String> headers,
                                                             @Field("avatar") String avatar ,
                                                             @Field("blurAvatar") String blurAvatar,
                                                             @Field("avatarRequestId") String avatarRequestId,
                                                             @Field("blurAvatarRequestId") String blurAvatarRequestId);

    /**
     * voice_duration is an int, so it is always sent, while a null voice is dropped.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/kzqpgf")
    Observable<ResultObject<LoginBean>>loginByVoice(@HeaderMap Map<String, String> headers,
                                                          @Field("voice") String voice,
                                                          @Field("voice_duration")int voiceDuration);

    /**
     * uid is a long. The photos come back as a list of strings.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/kjfo-pzzopljf-eljg")
    Observable<ResultObject<List<String>>> listAppealPhotos(@HeaderMap Map<String, String> headers,
                                                                  @Field("uid") long  uid);

	/**
	 * Header-only. getVerifyProgress and commitVerification are the other header-only calls under
	 * the same prefix.
	 */
	@POST("/x3/pkgufvglhpgf/pkgufvglhpgf-qfgplej")
	Observable<ResultObject<AuthenticateInfo>> getAuthenticateInfo(@HeaderMap Map<String, String> headers);

	@POST("/x3/pkgufvglhpgf/xfolsn-zotyofjj")
	Observable<ResultObject<VerifyProgressBean>> getVerifyProgress(@HeaderMap Map<String, String> headers);

	/**
	 * Field content and order come from the caller's map.
	 */
	@FormUrlEncoded
	@POST("/x3/pkgufvglhpgf/tvfjfes-hpeecphd")
	Observable<ResultObject> submitVerifyCallback(@HeaderMap Map<String, String> headers,
													   @FieldMap Map<String,Object> map);

    /**
     * Sends whatever fields the caller's map holds.
     */
    @FormUrlEncoded
    @POST("/x3/la/pzz-hpeecphd")
    Observable<ResultObject> submitLaRequest(@HeaderMap Map<String, String> headers,
                                                   @FieldMap Map<String, Object> map);

    /**
     * Takes a TreeMap, so fields are sorted by key. The data is parsed as Object, which leaves its
     * shape to the converter.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/pzzen-soff-htqf")
    Observable<ResultObject<Object>> applyFreeCode(@HeaderMap Map<String, String> headers,
                                                           @FieldMap TreeMap<String, Object> map);

    /**
     * Map-driven submission with an untyped ResultObject reply.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/pzzen-ytqqfjj")
    Observable<ResultObject> submitApplication(@HeaderMap Map<String, String> headers,
                                                           @FieldMap Map<String, Object> map);

    /**
     * Sends one string field, omitted when null, like reportDeviceUuid below.
     */
    @FormUrlEncoded
    @POST("/x3/yetcpe/phglxf")
    Observable<ResultObject> reportImei(@HeaderMap Map<String, String> headers,
                                                   @Field("imei") String imei);

    @FormUrlEncoded
    @POST("/x3/cfupxlto/phglxpgltv")
    Observable<ResultObject> reportDeviceUuid(@HeaderMap Map<String, String> headers,
                                                   @Field("uuid") String uuid);

    /**
     * uid is always sent. img is dropped when null.
     */
    @FormUrlEncoded
    @POST("/x3/utaf/qfgple-pzzen")
    Observable<ResultObject> submitPhotoUrl(@HeaderMap Map<String, String> headers,
                                                                @Field("uid") int uid,
                                                        @Field("img") String img);

    /**
     * All three numeric fields are always sent, in the order uid, type, lookType.
     */
    @FormUrlEncoded
    @POST("/x3/utaf/qfgple-xlz-ettd")
    Observable<ResultObject<DetailBean>> getDetailWithLookType(@HeaderMap Map<String, String> headers,
                                                                                  @Field("uid") long uid,
                                                                                  @Field("type") int type,
                                                                                     @Field("lookType") int lookType);

	/**
	 * Header-only, at a path different from getFavoriteSummary's.
	 */
	@POST("/x3/utaf/kjf-ethpgltv-jfpohu-ztbfo")
	Observable<ResultObject> useFavoriteSummary(@HeaderMap Map<String, String> headers);

    /**
     * A null inviteCode leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/ofhflxf-soff-htqf")
    Observable<ResultObject<ReceiveFreeCodeBean>>receiveFreeCode(@HeaderMap Map<String, String> headers,
                                                                       @Field("inviteCode") String inviteCode);

	/**
	 * The parameter type fills the getFee key, and buid is a long.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/yfg-hupg-glafj")
	Observable<ResultObject<CheckPopupsBean>> getPopupCheck(@HeaderMap Map<String, String> headers,
                                                                  @Field("buid") long buid,
                                                                  @Field("getFee") int type);

    @POST("/x3/kjfo/blguqopb-zpyf")
    Observable<ResultObject<Wallet>> getWithdrawInfo(@HeaderMap Map<String, String> headers);

    /**
     * amount is a float. A value of 50f goes out as 50.0.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/jfvelvcl-blguqopb")
    Observable<ResultObject> withdrawAmount(@HeaderMap Map<String, String> headers,
                                                               @Field("amount")float  amount);

    /**
     * Sends uid and content. submitAppeal uses reason, aid and img at another path.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/kjfo-pzzopljf")
    Observable<ResultObject>submitAppealContent(@HeaderMap Map<String, String> headers,
                                                      @Field("uid") long uid,
                                                      @Field("content") String content);

    /**
     * Map-driven report submission.
     */
    @FormUrlEncoded
    @POST("/x3/ofztog/kjfo-ofztog")
    Observable<ResultObject>submitReport(@HeaderMap Map<String, String> headers,
                                                  @FieldMap Map<String,Object> map);

    /**
     * content is an int here, unlike the string content fields elsewhere, so it is always sent.
     * remarks is dropped when null.
     */
    @FormUrlEncoded
    @POST("/x3/ofztog/opqlt-ofztog")
    Observable<ResultObject> submitPlazaReport(@HeaderMap Map<String, String> headers,
                                               @Field("pid") int pid,
                                               @Field("content") int content,
                                               @Field("remarks") String remarks,
                                               @Field("plazaId") int plazaId);

    /**
     * Posts form fields to the same path that getShareConfig calls with an empty body.
     */
    @FormUrlEncoded
    @POST("/x3/phglxlgn/jupof-txfoxlfb")
    Observable<ResultObject<GlobalBean.ShareConfigBean>> getShareConfigWithParams(@HeaderMap Map<String, String> headers,
                                                                                       @FieldMap Map<String,Object> map);

    /**
     * The parameter account fills the content key.
     */
    @FormUrlEncoded
    @POST("/x3/zepip/kjfo-qnvpalh")
    Observable<ResultObject<CheckPublishBean>> checkPublishContent(@HeaderMap Map<String, String> headers,
                                                                         @Field("content") String account);

    /**
     * Synchronous call, unlike the other endpoints.
     */
    @POST("/x3/kjfo/tjj-yfgjgj")
    Call<ResultObject<OSSInfo>> getOssInfo(@HeaderMap Map<String, String> headers);

    /**
     * Header-only task list. claimTaskReward sends bigType and type to claim from it.
     */
    @POST("/x3/gpjd/eljg")
    Observable<ResultObject<TaskListBean>> listTasks(@HeaderMap Map<String, String> headers);

    /**
     * Map-driven list read through the ResultArray wrapper.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/spxtolgf-eljg")
    Observable<ResultArray<CityForestListBean>> listCityForests(@HeaderMap Map<String, String> headers,
                                                                      @FieldMap Map<String, Object> map);

	/**
	 * page is a String here, so null omits it. The data is parsed as Object.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/phhtkvg-ety-tkg")
	Observable<ResultObject<Object>> submitAccountLogout(@HeaderMap Map<String, String> headers,
														@Field("page") String page);

	/**
	 * Map-driven payment order parsed into HCPayBean.
	 */
	@FormUrlEncoded
	@POST("/x3/zpnafvg/naq-toqfo")
	Observable<ResultObject<HCPayBean>> createHcPayment(@HeaderMap Map<String, String> headers,
                                                              @FieldMap Map<String, Object> map);

    /**
     * Sends whatever fields the caller's map holds.
     */
    @FormUrlEncoded
    @POST("/x3/cfupxlto/ety")
    Observable<ResultObject> submitTrack(@HeaderMap Map<String, String> headers,
			                                   @FieldMap Map<String,Object> params);

	/**
	 * Both ints are always sent.
	 */
	@FormUrlEncoded
	@POST("/x3/kjfo/golyyfo-ztzkz")
	Observable<ResultObject<CheckPopupBean>> setCheckPopup(@HeaderMap Map<String, String> headers,
																 @Field("type") int type,
																 @Field("isCheck") int isCheck);

    /**
     * markUser and unmarkUser each send only uid, at paired paths.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/cephd")
    Observable<ResultObject> markUser(@HeaderMap Map<String, String> headers,
                                            @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/x3/kjfo/cephd-qfe")
    Observable<ResultObject> unmarkUser(@HeaderMap Map<String, String> headers,
                                              @Field("uid") int uid);

    /**
     * imgList is a single string, so several images have to be packed into it by the caller. Each
     * null field is dropped.
     */
    @FormUrlEncoded
    @POST("/x3/sffqcphd/zkcelju")
    Observable<ResultObject> submitFeedback(@HeaderMap Map<String, String> headers,
                                                  @Field("content") String content,
                                                  @Field("contactInfo") String contactInfo,
                                                  @Field("imgList") String imgList);

    /**
     * All three ints are always sent. The result is a ResultArray of AppointmentInfo.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/zepip-pee-eljg")
    Observable<ResultArray<AppointmentInfo>> listUserAppointments(@HeaderMap Map<String, String> headers,
                                                                        @Field("page") int page,
                                                                        @Field("uid") int uid,
                                                                        @Field("type") int type);

    /**
     * Header-only count fetch with an empty body.
     */
    @POST("/x3/kjfo/xljlgto-kvofpq")
    Observable<ResultObject<VisitorUnreadBean>> getVisitorUnread(@HeaderMap Map<String, String> headers);

    @POST("/x3/kjfo/pqq-jupof-vka")
    Observable<ResultObject> reportShare(@HeaderMap Map<String, String> headers);

    /**
     * Has the same fields as addPlazaComment (plazaId, content, uid) but a different path.
     */
    @FormUrlEncoded
    @POST("/x3/zepip/cotpq-htaafvg")
    Observable<ResultObject<GiveLikeBean>> addCommentReply(@HeaderMap Map<String, String> headers,
                                                                 @Field("plazaId") int plazaId,
                                                                 @Field("content") String content,
                                                                 @Field("uid") int uid);

    @POST("/x3/kjfo/lvhtaf-txfoxlfb")
    Observable<ResultObject<Wallet>> getWalletOverview(@HeaderMap Map<String, String> headers);

    /**
     * Both ints are always sent.
     */
    @FormUrlEncoded
    @POST("/x3/zepip/htaafvg-jfg")
    Observable<ResultObject> updatePlazaCommentSetting(@HeaderMap Map<String, String> headers,
                                                             @Field("plazaId") int plazaId,
                                                             @Field("type") int type);

    @FormUrlEncoded
    @POST("/x3/zepip/hufhd-phhtkvg")
    Observable<ResultObject<CheckAccountBean>> checkPlazaAccount(@HeaderMap Map<String, String> headers,
                                                                       @Field("uid") long uid);

    /**
     * Map-driven detail fetch. getUserDetailByUid, getPayDetail and getDetailWithLookType also
     * parse DetailBean.
     */
    @FormUrlEncoded
    @POST("/x3/utaf/qfgple")
    Observable<ResultObject<DetailBean>> getUserDetail(@HeaderMap Map<String, String> headers,
                                                             @FieldMap Map<String, Object> map);

    @POST("/x3/kjfo/htlv-cpepvhf")
    Observable<ResultObject<Wallet>> getCoinBalance(@HeaderMap Map<String, String> headers);

    /**
     * Map-driven update with an untyped reply.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/zutgt-jfg")
    Observable<ResultObject> updatePhotoSettings(@HeaderMap Map<String, String> headers,
                                                       @FieldMap Map<String, Object> map);

    /**
     * Map-driven and parsed into RegisterBean, like registerByForm but at another path.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/htazefgf")
    Observable<ResultObject<RegisterBean>> registerAccount(@HeaderMap Map<String, String> headers,
                                                                 @FieldMap Map<String, Object> map);

    /**
     * Header-only. The reply is parsed into FavoriteBean.
     */
    @POST("/x3/kjfo/cpepvhf-jblghu-htlv")
    Observable<ResultObject<FavoriteBean>> convertBalanceToCoins(@HeaderMap Map<String, String> headers);

    /**
     * Three string fields, each dropped individually when null.
     */
    @FormUrlEncoded
    @POST("/x3/etylv/ofjfg-zbq")
    Observable<ResultObject> resetPassword(@HeaderMap Map<String, String> headers,
                                                 @Field("mobile") String mobile,
                                                 @Field("smsCode") String smsCode,
                                                 @Field("passwd") String passwd);

    /**
     * type is always sent. val is omitted when null.
     */
    @FormUrlEncoded
    @POST("/x3/yetcpe/jfg-kjfo-jfgglvy")
    Observable<ResultObject> setUserSetting(@HeaderMap Map<String, String> headers,
                                                  @Field("type") int type,
                                                  @Field("val") String val);

    /**
     * Both ints are always sent.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/zkju-jfg")
    Observable<ResultObject> setPushStatus(@HeaderMap Map<String, String> headers,
                                                 @Field("type") int type,
                                                 @Field("status") int status);

    /**
     * Has the same inviteCode field as receiveFreeCode, with an untyped Object payload.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/xfolsn-soff-htqf")
    Observable<ResultObject<Object>> verifyFreeCode(@HeaderMap Map<String, String> headers,
                                                          @Field("inviteCode") String inviteCode);

    /**
     * Elements parse directly as SystemMessageAttachment. type precedes page in the body.
     */
    @FormUrlEncoded
    @POST("/x3/ajy/eljg")
    Observable<ResultArray<SystemMessageAttachment>> listSystemMessages(@HeaderMap Map<String, String> headers,
                                                                              @Field("type") int type,
                                                                              @Field("page") int page);

    /**
     * newPasswd and checkNewPasswd are both sent as given. Nothing in this interface compares
     * them.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/hupvyf-zpjjbq")
    Observable<ResultObject> changePassword(@HeaderMap Map<String, String> headers,
                                                  @Field("passwdType") int passwdType,
                                                  @Field("oldPasswd") String oldPasswd,
                                                  @Field("newPasswd") String newPasswd,
                                                  @Field("checkNewPasswd") String checkNewPasswd);

    /**
     * Map-driven login parsed into LoginBean.
     */
    @FormUrlEncoded
    @POST("/x3/etylv/atclef")
    Observable<ResultObject<LoginBean>> loginByVerification(@HeaderMap Map<String, String> headers,
                                                                  @FieldMap Map<String, Object> map);

    /**
     * Takes a single mobile field, like sendLoginSms, but at its own path.
     */
    @FormUrlEncoded
    @POST("/x3/etylv/jfvq-etylv-htqf")
    Observable<ResultObject> sendLoginCode(@HeaderMap Map<String, String> headers,
                                                 @Field("mobile") String mobile);

    @POST("/x3/pkgufvglhpgf/htaalg-xfolsn")
    Observable<ResultObject> commitVerification(@HeaderMap Map<String, String> headers);

    /**
     * uid and photoId are primitives, so both are always sent.
     */
    @FormUrlEncoded
    @POST("/x3/utaf/pzzen-zutgt")
    Observable<ResultObject<ApplyPhotoBean>> applyPhoto(@HeaderMap Map<String, String> headers,
                                                              @Field("uid") int uid,
                                                              @Field("photoId") int photoId);

    /**
     * GlobalBean shared with getGlobalConfig, here requested with form fields.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/jupof-htvsly")
    Observable<ResultObject<GlobalBean>> getShareSettings(@HeaderMap Map<String, String> headers,
                                                                @FieldMap Map<String, Object> map);

    /**
     * Header-only fetch with an empty body.
     */
    @POST("/x3/zpnafvg/zpn-bpn-jblghu")
    Observable<ResultObject<PayWaySwitchBean>> getPayWaySwitch(@HeaderMap Map<String, String> headers);

    /**
     * addFavorite and removeFavorite send only uid and parse FavoriteBean. Only the path decides
     * the action.
     */
    @FormUrlEncoded
    @POST("/x3/kjfo/spxtolgf")
    Observable<ResultObject<FavoriteBean>> addFavorite(@HeaderMap Map<String, String> headers,
                                                             @Field("uid") int uid);

    @FormUrlEncoded
    @POST("/x3/kjfo/spxtolgf-qfe")
    Observable<ResultObject<FavoriteBean>> removeFavorite(@HeaderMap Map<String, String> headers,
                                                                @Field("uid") int uid);
}
