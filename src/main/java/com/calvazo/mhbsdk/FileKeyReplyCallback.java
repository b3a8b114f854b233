/*
 * Handles the reply to the file-key request that follows a data-file download. onResponse parses
 * the JSON reply and compares a status field against a success value. On success it does four
 * things in order: saves the key through SessionStore, hands the downloaded stream and tag to
 * MHB's listener, deletes the downloaded file and calls MHB.finishFetch. On a non-success status,
 * a parse error or a transport failure, it reports a status and deletes the file. decode rebuilds
 * the field names with PairCipher and the four static cipher keys.
 */
package com.calvazo.mhbsdk;

import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.util.JsonUtil;
import com.calvazo.mhbsdk.util.SessionStore;
import com.strings.codec.PairCipher;

import java.io.FileInputStream;
import java.util.AbstractMap;

final class FileKeyReplyCallback implements ApiRequest.ApiCallback {
    private static char cipherKey1 = '\ufd4d';
    private static char cipherKey2 = '\ue19b';
    private static char cipherKey0 = '\u1769';
    private static int flowState = 1;
    private static char cipherKey3 = '\u5f20';
    private static int flowCounter;
    private MHB mhb;
    private String key;
    /**
     * Opened by the download step and handed on to the listener; this class never closes it.
     */
    private FileInputStream stream;
    private String tag;
    /**
     * Name of the downloaded file, deleted on success, on a rejected status, on an exception in
     * onResponse and in onFailure.
     */
    private String fileName;

    FileKeyReplyCallback(MHB mhb, String key, FileInputStream stream, String tag, String fileName) {
        this.mhb = mhb;
        this.key = key;
        this.stream = stream;
        this.tag = tag;
        this.fileName = fileName;
    }

    @Override
    public final void onResponse(String response) {
        failed: {
            Exception e;
            try {
                AbstractMap map = JsonUtil.ResponseParser.parseMap(response);
                // 81 and 85 stand in for a boolean: 85 means the status differs from the success
                // value, so the reply's message field is reported and the file removed.
                if ((((String) map.get(decode("").intern()))
                        .equals(decode("").intern()) ? 81 : 85) == 85) {
                    MHB.reportStatus(mhb,
                            (String) map.get(decode("").intern()));
                    MHB.deleteFile(mhb, fileName);
                    return;
                }
            } catch (Exception ex) {
                e = ex;
                break failed;
            }
            int step = flowState + 23;
            flowCounter = step % 128;
            int parity = step % 2;
            notified: {
                try {
                    if (parity == 0) {
                        // The key is saved before the host's success callback runs. The file is
                        // deleted only after the listener has been given the stream.
                        SessionStore.getInstance().save(key);
                        MHB.getListener().onFetchDataSuccess(stream, tag);
                        MHB.deleteFile(mhb, fileName);
                        MHB.finishFetch(mhb);
                        break notified;
                    }
                    SessionStore.getInstance().save(key);
                    MHB.getListener().onFetchDataSuccess(stream, tag);
                    MHB.deleteFile(mhb, fileName);
                    MHB.finishFetch(mhb);
                } catch (Exception ex) {
                    e = ex;
                    break failed;
                }
                try {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Exception ex) {
                        e = ex;
                        break failed;
                    }
                } catch (Throwable t) {
                    throw t;
                }
            }
            int nextStep = flowCounter + 61;
            flowState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
        // Any exception from parsing or from the success steps ends here, and the downloaded file
        // is removed as well.
        MHB.reportStatus(mhb, "");
        MHB.deleteFile(mhb, fileName);
    }

    @Override
    public final void onFailure() {
        // A transport failure gets the same handling as a rejected reply: a status report and
        // removal of the file.
        int step = flowCounter + 77;
        flowState = step % 128;
        int parity = step % 2;
        MHB.reportStatus(mhb, "");
        MHB.deleteFile(mhb, fileName);
        int nextStep = flowCounter + 37;
        flowState = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int quotient = 59 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    // 解碼混淆字串：每兩個字元一組解密，首字元為長度
    private static String decode(String encoded) {
        Object source = encoded;
        int step = flowState + 125;
        flowCounter = step % 128;
        int parity = step % 2;
        if ((encoded != null ? 0 : 1) != 1) {
            int nextStep = flowCounter + 109;
            flowState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 0 : 1) != 1) {
                source = encoded.toCharArray();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                source = encoded.toCharArray();
            }
        }
        // A null input leaves chars null, so chars.length throws NullPointerException.
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        // Works two characters at a time and reads index+1, so the input length must be even.
        for (int index = 0; index < chars.length; index += 2) {
            pair[0] = chars[index];
            int next = index + 1;
            pair[1] = chars[next];
            PairCipher.decrypt(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            decoded[index] = pair[0];
            decoded[next] = pair[1];
        }
        // The first decoded character holds the length of the result, which starts at index 1. A
        // length larger than the characters after it makes the String constructor throw.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }
}
