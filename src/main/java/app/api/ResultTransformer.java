package app.api;

import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;

import io.reactivex.ObservableTransformer;

/**
 * The ret check of the parsers (ret 0 passes, any other ret becomes a ForestException) plus
 * ioToMain.
 */
public class ResultTransformer {
    public static ObservableTransformer<ResultObject, ResultObject> create() {
        return upstream -> upstream.map(object -> {
            if (object.getRet() != 0) {
                throw new ForestException(object);
            }
            return object;
        }).compose(SchedulerTransformer.ioToMain());
    }
}
