package unnamed;

import androidx.annotation.Keep;

import com.github.zaldavex.kchartlib.helper.bean.BaseIndexEntity;

/**
 * StochRSI 指标（K 值、D 值）
 */
@Keep
public class StochRsiIndexEntity extends BaseIndexEntity {
    private float stochRsiK;
    private float stochRsiD;

    public float getStochRsiK() {
        return stochRsiK;
    }

    public float getStochRsiD() {
        return stochRsiD;
    }

    @Override
    public void reset() {
        super.reset();
        stochRsiK = 0;
        stochRsiD = 0;
    }

    /** Sets K and D together and marks the entity computed. */
    public void setStochRsi(float k, float d) {
        this.stochRsiK = k;
        this.stochRsiD = d;
        setComputed(true);
    }
}
