// Stand-in for the Polyv live SDK (not served): the error type of a failed log upload.
package com.pelrinex.foundationsdk.log.elog.logcode.upload;

public class PLVErrorCodeUploadProcessError {
}
