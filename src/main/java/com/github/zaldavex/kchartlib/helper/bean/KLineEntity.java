/*
 * One candle of chart data: raw prices, volume and time, plus one indicator holder per indicator,
 * each created with the bar. Most ChartItem getters forward to those holders, so indicator values
 * are read from the bar itself. A few getters derive values from the raw fields instead: the
 * change amount, the rise flag and a parsed timestamp cached in timestampLong. This class never
 * replaces the holders, so callers refill or reset them in place.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.ChartItem;
import unnamed.ObvIndexEntity;
import unnamed.StochRsiIndexEntity;

/**
 * Description：要求的基础格式数据
 */
@Keep
public class KLineEntity implements ChartItem {
    /**
     * Raw prices of the bar, returned by getOpenPrice, getHighPrice, getLowPrice and
     * getClosePrice.
     */
    public float open;
    public float high;
    public float low;
    public float close;
    /**
     * lastPrice is the base for getCloseDif when isMinDraw is set, and lastClosePrice is the base
     * for getRate.
     */
    public float lastPrice;
    public float lastClosePrice;
    public float avPrice;
    /**
     * Kept as text; getDatetimeLong parses it into a long, and getDateFormat returns
     * timestampFormat unchanged.
     */
    public String timestamp;
    public String timestampFormat;
    public Double prevClose;
    /**
     * The raw volume returned by getVOL, separate from the list held in volIndexEntity.
     */
    public float volume;
    public String symbol = null;
    /**
     * Cache for getDatetimeLong; zero or a negative value means it has not been parsed yet.
     */
    public long timestampLong = 0;
    public long period;
    public static final long START_XVALUE = 9223372036L;
    /**
     * The holders are created with the bar, so the forwarding getters below find no null holder
     * unless a caller assigns null to these public fields.
     */
    public MaIndexEntity maIndexEntity = new MaIndexEntity();
    public EmaIndexEntity emaIndexEntity = new EmaIndexEntity();
    public BoolMaIndexEntity boolMaIndexEntity = new BoolMaIndexEntity();
    public BoolIndexEntity boolIndexEntity = new BoolIndexEntity();
    public BbiIndexEntity bbiIndexEntity = new BbiIndexEntity();
    public AvlIndexEntity avlIndexEntity = new AvlIndexEntity();
    public MikeIndexEntity mikeIndexEntity = new MikeIndexEntity();
    public SarIndexEntity sarIndexEntity = new SarIndexEntity();
    public MacdIndexEntity macdIndexEntity = new MacdIndexEntity();
    public KdjIndexEntity kdjIndexEntity = new KdjIndexEntity();
    public KdIndexEntity kdIndexEntity = new KdIndexEntity();
    public RsiIndexEntity rsiIndexEntity = new RsiIndexEntity();
    public VolIndexEntity volIndexEntity = new VolIndexEntity();
    public WrIndexEntity wrIndexEntity = new WrIndexEntity();
    public RocIndexEntity rocIndexEntity = new RocIndexEntity();
    public CciIndexEntity cciIndexEntity = new CciIndexEntity();
    public DmiIndexEntity dmiIndexEntity = new DmiIndexEntity();
    public ObvIndexEntity obvIndexEntity = new ObvIndexEntity();
    public StochRsiIndexEntity stochRsiIndexEntity = new StochRsiIndexEntity();
    public MfiIndexEntity mfiIndexEntity = new MfiIndexEntity();
    public DmaIndexEntity dmaIndexEntity = new DmaIndexEntity();
    public MtmIndexEntity mtmIndexEntity = new MtmIndexEntity();
    public EmvIndexEntity emvIndexEntity = new EmvIndexEntity();
    /** 为 true 时涨跌额以 lastPrice 为基准，否则以开盘价为基准 */
    public boolean isMinDraw = false;

    /**
     * Reads the public dmi fields directly, so a value that was never set comes back as NaN.
     */
    public float getADX() {
        return dmiIndexEntity.adx;
    }

    public float getADXR() {
        return dmiIndexEntity.adxr;
    }

    public float getAMA() {
        return dmaIndexEntity.getAma();
    }

    public float getAvl() {
        return avlIndexEntity.getAvl();
    }

    @Override
    public float getBbi() {
        return bbiIndexEntity.getBbi();
    }

    @Override
    public float getCCI() {
        return cciIndexEntity.cci;
    }

    /**
     * With isMinDraw true, close 10.5 and lastPrice 10.0 give 0.5; with it false and open 10.2,
     * the same close gives 0.3.
     */
    @Override
    public float getCloseDif() {
        return isMinDraw ? close - lastPrice : close - open;
    }

    @Override
    public float getClosePrice() {
        return close;
    }

    @Override
    public float getD() {
        return kdjIndexEntity.getD();
    }

    public float getDMA() {
        return dmaIndexEntity.getDma();
    }

    public float getDMIMinus() {
        return dmiIndexEntity.minusDMI;
    }

    public float getDMIPlus() {
        return dmiIndexEntity.plusDMI;
    }

    public String getDateFormat() {
        return timestampFormat;
    }

    public String getDatetime(){
        return this.timestamp;
    }
    /**
     * Parses timestamp once and caches the result. A null or non-numeric timestamp leaves 0, and
     * so does "0", so parsing is tried again on every later call. For example, "12345" is cached
     * on the first call and later calls skip parsing. Changing timestamp after a successful parse
     * does not update the cached value.
     */
    public long getDatetimeLong(){
        if (timestampLong <= 0) {
            try {
                timestampLong = Long.parseLong(timestamp);
            } catch (Exception e) {
                timestampLong = 0;
            }
        }
        return timestampLong;
    }

    @Override
    public float getDea() {
        return macdIndexEntity.dea;
    }

    @Override
    public float getDif() {
        return macdIndexEntity.dif;
    }


    @Override
    public float getDn() {
        return boolIndexEntity.getDn();
    }

    /**
     * Returns the live list from emaIndexEntity, so callers see later appends and clears without
     * calling again.
     */
    @Override
    public List<Float> getEMAs() {
        return emaIndexEntity.getEmas();
    }


    public float getEMV() {
        return emvIndexEntity.getEmv();
    }

    @Override
    public float getHighPrice() {
        return high;
    }

    @Override
    public float getJ() {
        return kdjIndexEntity.getJ();
    }

    @Override
    public float getK() {
        return kdjIndexEntity.getK();
    }

    @Override
    public float getKDD() {
        return kdIndexEntity.getD();
    }

    @Override
    public float getKDK() {
        return kdIndexEntity.getK();
    }

    @Override
    public float getLowPrice() {
        return low;
    }

    public float getMA20Price() {
        return boolMaIndexEntity.getMA20Price();
    }

    public float getMAEMV() {
        return emvIndexEntity.getMaEmv();
    }

    public float getMAMTM() {
        return mtmIndexEntity.getMaMtm();
    }

    @Override
    public List<Float> getMAs() {
        return maIndexEntity.getMas();
    }

    public float getMFI() {
        return mfiIndexEntity.getMfi();
    }

    public float getMTM() {
        return mtmIndexEntity.getMtm();
    }

    @Override
    public float getMaOBV() {
        return obvIndexEntity.getMaObv();
    }

    @Override
    public float getMacd() {
        return macdIndexEntity.macd;
    }

    @Override
    public float getMb() {
        return boolIndexEntity.getMb();
    }

    /**
     * Empty until setMikes runs; after that it holds six entries in the setMikes order, so
     * indexing it before then throws.
     */
    @Override
    public List<Float> getMikes() {
        return mikeIndexEntity.getMikes();
    }

    @Override
    public float getOBV() {
        return obvIndexEntity.getObv();
    }

    @Override
    public float getOpenPrice() {
        return open;
    }

    @Override
    public List<Float> getRSIList() {
        return rsiIndexEntity.getRsiList();
    }

    /**
     * True when close is at or above lastClosePrice, so an unchanged bar counts as rising: close
     * 9.8 against 10.0 gives false, and 10.0 against 10.0 gives true.
     */
    public boolean getRate() {
        return close - lastClosePrice >= 0;
    }

    public float getRoc() {
        return rocIndexEntity.roc;
    }

    public float getRocMA() {
        return rocIndexEntity.rocMA;
    }

    @Override
    public float getSar() {
        return sarIndexEntity.getSar();
    }

    @Override
    public float getStochRSID() {
        return stochRsiIndexEntity.getStochRsiD();
    }

    @Override
    public float getStochRSIK() {
        return stochRsiIndexEntity.getStochRsiK();
    }

    @Override
    public float getUp() {
        return boolIndexEntity.getUp();
    }

    /**
     * Returns the raw volume field, not a value from volIndexEntity.
     */
    @Override
    public float getVOL() {
        return volume;
    }

    @Override
    public List<Float> getVOLList() {
        return volIndexEntity.getVolList();
    }

    @Override
    public float getWR() {
        return wrIndexEntity.wr;
    }

    /**
     * Lists only the prices and the timestamp; no indicator values appear.
     */
    @Override
    public String toString() {
        return "KLineEntity{" +
                "Open=" + open +
                ", High=" + high +
                ", Low=" + low +
                ", Close=" + close +
                ", timestamp=" + timestamp +
                '}';
    }

}
