package app.util2;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.bean.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces and their cities, read from assets/region.json (empty when the file is missing).
 */
public class ProvinceData {
    public static List<Province> getProvinces() {
        try (InputStreamReader reader = new InputStreamReader(App.getInstance().getAssets().open("region.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<Province>>() { }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
