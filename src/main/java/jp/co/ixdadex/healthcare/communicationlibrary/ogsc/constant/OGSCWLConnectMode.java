package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant;

public class OGSCWLConnectMode {
}
