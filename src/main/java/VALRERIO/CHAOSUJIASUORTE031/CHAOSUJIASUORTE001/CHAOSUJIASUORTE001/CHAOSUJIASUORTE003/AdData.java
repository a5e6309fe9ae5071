/*
 * Holds one ad's bid result as mutable public fields: the ad unit it belongs to, a tag, a price,
 * an error code and an arbitrary payload object. Each field has a setter, but only price has a
 * getter, and no value is checked or defaulted.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

/**
 * 广告竞价数据
 */
public class AdData {
    /**
     * 对应的广告位ID
     */
    public String adUnitId;
    /**
     * 广告Tag
     */
    public String tag;
    /**
     * 广告的售价
     */
    public double price;

    /**
     * 拓展数据
     */
    public Object payload;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * 错误码
     */
    public int errorCode;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
