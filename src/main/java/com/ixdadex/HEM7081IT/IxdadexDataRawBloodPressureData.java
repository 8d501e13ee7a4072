package com.ixdadex.HEM7081IT;

public class IxdadexDataRawBloodPressureData {
}
