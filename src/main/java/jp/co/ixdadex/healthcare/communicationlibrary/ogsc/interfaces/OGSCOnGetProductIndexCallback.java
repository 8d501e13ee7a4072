package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

public interface OGSCOnGetProductIndexCallback {
}
