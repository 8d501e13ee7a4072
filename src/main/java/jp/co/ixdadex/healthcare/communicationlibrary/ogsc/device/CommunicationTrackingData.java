package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

public class CommunicationTrackingData {
}
