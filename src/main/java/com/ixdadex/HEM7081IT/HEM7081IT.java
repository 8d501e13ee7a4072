package com.ixdadex.HEM7081IT;

public class HEM7081IT {
}
