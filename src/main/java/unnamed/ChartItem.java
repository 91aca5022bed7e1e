package unnamed;

import java.util.List;

/** One bar of the K-line chart: its prices and the values of each indicator drawn over it. */
public interface ChartItem {
    float getBbi();
    float getCCI();
    float getCloseDif();
    float getClosePrice();
    float getD();
    float getDea();
    float getDif();
    float getDn();
    List<Float> getEMAs();
    float getHighPrice();
    float getJ();
    float getK();
    float getKDD();
    float getKDK();
    float getLowPrice();
    List<Float> getMAs();
    float getMaOBV();
    float getMacd();
    float getMb();
    List<Float> getMikes();
    float getOBV();
    float getOpenPrice();
    List<Float> getRSIList();
    float getSar();
    float getStochRSID();
    float getStochRSIK();
    float getUp();
    float getVOL();
    List<Float> getVOLList();
    float getWR();
}
