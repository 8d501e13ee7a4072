package com.ixdadex.HEM7081IT;

public interface IIxdadexBaseResponseCallback {
}
