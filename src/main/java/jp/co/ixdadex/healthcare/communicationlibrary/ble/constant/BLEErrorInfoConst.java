package jp.co.ixdadex.healthcare.communicationlibrary.ble.constant;

public class BLEErrorInfoConst {
}
