// Stand-in for the Baidu location SDK (com.baidu.location): the options a LocationClient runs with.
// Only the scan span changes what the stand-in does; the rest is kept as given.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /**
         * Only Hight_Accuracy here; the Baidu SDK also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;
    boolean needDeviceDirect;
    String prodName;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes while the client runs; below 1000 means one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
