package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

public class OHQNewAlert {
}
