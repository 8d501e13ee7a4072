package jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt;

public class GattController {
}
