package jp.co.ixdadex.healthcare.communicationlibrary.ble;

public class BLEDescriptor {
}
