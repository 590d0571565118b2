/*
 * Gives RxJava Singles that delete, insert or save measure/count tool presets through a DAO taken
 * once from MeasureCountToolDb in the constructor, and keeps the DAO's getCountToolPresets()
 * result in presetsLiveData. If the database lookup yields null, both fields stay null and every
 * Single fails on subscribe with an Exception. Each Single does its work on the thread that
 * subscribes, since Single.create does not change threads.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.l;

import com.soldebex.pdf.dialog.measurecount.MeasureCountToolDao;
import com.soldebex.pdf.dialog.measurecount.MeasureCountToolDb;
import com.soldebex.pdf.model.AnnotStyle;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public class MeasureCountToolRepository {
    public MeasureCountToolDao dao;

    public l presetsLiveData;

    public MeasureCountToolRepository(Application application) {
        // The constructor is the only place in this class that sets dao, so a null here stays for
        // the life of the instance.
        MeasureCountToolDb db = MeasureCountToolDb.f(application);
        if (db != null) {
            this.dao = db.g();
            this.presetsLiveData = this.dao.getCountToolPresets();
        }
    }

    public Single deletePreset(final pi9 preset) {
        // A successful delete emits Boolean.TRUE; a null dao signals an error.
        return Single.create(new SingleOnSubscribe() {
            @Override // io.reactivex.SingleOnSubscribe
            public void subscribe(SingleEmitter singleEmitter) {
                if (MeasureCountToolRepository.this.dao != null) {
                    MeasureCountToolRepository.this.dao.delete(preset);
                    singleEmitter.onSuccess(Boolean.TRUE);
                } else {
                    singleEmitter.tryOnError(new Exception("mMeasureCountToolDao cannot be null"));
                }
            }
        });
    }

    /**
     * Mirrors deletePreset but calls dao.insert; an exception thrown by the DAO inside subscribe
     * is delivered by Single.create as an error rather than escaping.
     */
    public Single insertPreset(final pi9 preset) {
        return Single.create(new SingleOnSubscribe() {
            @Override // io.reactivex.SingleOnSubscribe
            public void subscribe(SingleEmitter singleEmitter) {
                if (MeasureCountToolRepository.this.dao != null) {
                    MeasureCountToolRepository.this.dao.insert(preset);
                    singleEmitter.onSuccess(Boolean.TRUE);
                } else {
                    singleEmitter.tryOnError(new Exception("mMeasureCountToolDao cannot be null"));
                }
            }
        });
    }

    /**
     * Looks up existing presets by str2. The first match takes str and a refreshed style and is
     * updated in place; otherwise a new preset is inserted. Boolean.TRUE is emitted on success.
     */
    public Single savePreset(final String str, final String str2, final AnnotStyle annotStyle) {
        return Single.create(new SingleOnSubscribe() {
            @Override // io.reactivex.SingleOnSubscribe
            public void subscribe(SingleEmitter singleEmitter) {
                if (MeasureCountToolRepository.this.dao != null) {
                    // This preset is built before the lookup, but only the insert branch below
                    // uses it; the update branch modifies the stored match instead.
                    pi9 preset = new pi9();
                    preset.b = annotStyle.q1();
                    preset.a = annotStyle.I();
                    List presetByLabel = MeasureCountToolRepository.this.dao.getPresetByLabel(str2);
                    if (presetByLabel != null && !presetByLabel.isEmpty()) {
                        // When several presets share the label str2, only the first one returned
                        // is updated and the rest are left unchanged.
                        pi9 existingPreset = (pi9) presetByLabel.get(0);
                        existingPreset.a = str;
                        // e1(str) runs before q1() is read, so b is taken from the style after
                        // that call; annotStyle is the caller's object and is changed in both
                        // branches.
                        annotStyle.e1(str);
                        existingPreset.b = annotStyle.q1();
                        MeasureCountToolRepository.this.dao.update(existingPreset);
                        singleEmitter.onSuccess(Boolean.TRUE);
                        return;
                    }
                    MeasureCountToolRepository.this.dao.delete(preset);
                    preset.a = str;
                    annotStyle.e1(str);
                    preset.b = annotStyle.q1();
                    MeasureCountToolRepository.this.dao.insert(preset);
                    singleEmitter.onSuccess(Boolean.TRUE);
                    return;
                }
                singleEmitter.tryOnError(new Exception("mMeasureCountToolDao cannot be null"));
            }
        });
    }
}
