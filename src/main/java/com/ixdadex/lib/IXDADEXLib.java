package com.ixdadex.lib;

public class IXDADEXLib {
}
