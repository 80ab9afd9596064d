package com.drateno.plugin.dmp.drateno.constants;

/**
 * One buffered record, a launch or an event, as stored in one row of the Yodo1DBUtil table. Event
 * records fill the event fields and launch records the device fields; the rest stay null.
 */
public class AnalyticsInfo {

    private String sessionId;
    /**
     * Held as text, as every column is read back with getString.
     */
    private String timestamp;
    private String deviceId;
    /**
     * Set for event records only, together with eventData. Both stay null in a launch record.
     */
    private String eventId;
    /**
     * JSON object text.
     */
    private String eventData;
    private String channel;
    private String clientVersion;
    /**
     * AnalyticsConstant.KEY_TYPE_EVENT or KEY_TYPE_LAUNCH.
     */
    private String eventType;
    /**
     * These device fields, like deviceId, are stored in the table but never appear in toString.
     */
    private String os;
    private String network;
    private String osVersion;
    private String phoneVersion;
    private String deviceName;
    private String bundleId;
    private String gaid;
    private String imei;
    private String androidId;
    /**
     * JSON object text: the previous session id and its duration.
     */
    private String terminal;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * Only logged. The device ids are left out.
     */
    @Override
    public String toString() {
        // Null fields print as "null". A launch record shows eventId=null and eventData=null.
        return "AnalyticsInfo{eventType=" + eventType + ", sessionId=" + sessionId + ", timestamp=" + timestamp
                + ", eventId=" + eventId + ", eventData=" + eventData + ", channel=" + channel
                + ", clientVersion=" + clientVersion + ", terminal=" + terminal + "}";
    }
}
