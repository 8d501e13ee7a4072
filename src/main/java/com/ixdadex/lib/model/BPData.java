package com.ixdadex.lib.model;

public class BPData {
}
