package unnamed;

import androidx.annotation.Keep;

import com.github.zaldavex.kchartlib.helper.bean.BaseIndexEntity;

/**
 * OBV 指标（能量潮与其均线）
 */
@Keep
public class ObvIndexEntity extends BaseIndexEntity {
    private float obv;
    private float maObv;

    public float getObv() {
        return obv;
    }

    public float getMaObv() {
        return maObv;
    }

    @Override
    public void reset() {
        super.reset();
        obv = 0;
        maObv = 0;
    }

    /** Sets OBV and its moving average (NaN until enough bars) and marks the entity computed. */
    public void setObv(float obv, float maObv) {
        this.obv = obv;
        this.maObv = maObv;
        setComputed(true);
    }
}
