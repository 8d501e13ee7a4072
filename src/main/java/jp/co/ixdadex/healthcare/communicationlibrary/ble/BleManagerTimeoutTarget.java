package jp.co.ixdadex.healthcare.communicationlibrary.ble;

public interface BleManagerTimeoutTarget {
}
