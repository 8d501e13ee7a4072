package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

public class OGSCDeviceCreator {
}
