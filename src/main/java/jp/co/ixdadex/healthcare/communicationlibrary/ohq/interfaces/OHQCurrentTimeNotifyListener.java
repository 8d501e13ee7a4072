package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

public interface OHQCurrentTimeNotifyListener {
}
