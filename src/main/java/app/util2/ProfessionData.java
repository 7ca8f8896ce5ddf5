package app.util2;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profession choices by category, in display order.
 */
public class ProfessionData {
    public static Map<String, List<String>> getProfessions() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        map.put("学生", Arrays.asList("大学生", "研究生", "留学生"));
        map.put("互联网", Arrays.asList("程序员", "产品经理", "设计师", "运营"));
        map.put("文体", Arrays.asList("模特", "演员", "主播", "舞蹈老师"));
        map.put("商业", Arrays.asList("销售", "金融", "自由职业", "企业主"));
        map.put("其他", Arrays.asList("医生", "教师", "公务员", "其他"));
        return map;
    }
}
