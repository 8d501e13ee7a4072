package jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant;

public class OHQErrorCode {
}
