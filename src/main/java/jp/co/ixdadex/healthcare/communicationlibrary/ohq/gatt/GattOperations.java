package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

public interface GattOperations {
}
