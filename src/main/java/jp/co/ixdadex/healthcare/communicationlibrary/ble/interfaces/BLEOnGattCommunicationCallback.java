package jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces;

public interface BLEOnGattCommunicationCallback {
}
