// Stand-in for the Tencent IM SDK (not served): in-memory IM, the low-level message record a V2TIMMessage wraps.
package com.tencent.imsdk.message;

public class Message {
}
