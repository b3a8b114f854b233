package com.calvazo.mhbsdk;

import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.util.JsonUtil;
import com.strings.codec.GridCipher;

import java.util.AbstractMap;

final class RecordsReplyCallback implements ApiRequest.ApiCallback {
    private static int flowCounter;
    private static int flowState = 1;
    private static char[] alphabet = {};
    private static char gridSize = '\u0003';
    private MHB mhb;
    private int requestType;
    private String requestData;

    RecordsReplyCallback(MHB mhb, int requestType, String requestData) {
        this.mhb = mhb;
        this.requestType = requestType;
        this.requestData = requestData;
    }

    @Override
    public final void onResponse(String response) {
        int step = flowState + 69;
        flowCounter = step % 128;
        int parity = step % 2;
        done: {
            try {
                AbstractMap map = JsonUtil.ResponseParser.parseMap(response);
                if ((((String) map.get(decode((byte) 95, 7, "").intern()))
                        .equals(decode((byte) 10, 4, "").intern()) ? 72 : 98) == 72) {
                    MHB.records = JsonUtil.ResponseParser.parseList((String) map.get("sub"));
                    break done;
                }
                MHB.setResponseData(mhb, (String) map.get(decode((byte) 95, 7, "").intern()));
            } catch (Exception e) {
                MHB.setResponseData(mhb, "99");  // an unreadable reply is a failure, as in DataFileReplyCallback
                break done;
            }
            int nextStep = flowState + 115;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        MHB.dispatchFetch(mhb, requestType, requestData);
    }

    @Override
    public final void onFailure() {
        int step = flowCounter + 107;
        flowState = step % 128;
        int parity = step % 2;
        MHB.setResponseData(mhb, "");
        MHB.dispatchFetch(mhb, requestType, requestData);
        int nextStep = flowState + 109;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            ((RecordsReplyCallback) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    // 解碼混淆字串：以字元表格兩兩換位
    private static String decode(byte offset, int length, String encoded) {
        Object source = encoded;
        if (encoded != null) {
            int step = flowState + 83;
            flowCounter = step % 128;
            int parity = step % 2;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] table = alphabet;
        char size = gridSize;
        char[] decoded = new char[length];
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char) (chars[length] - offset);
        }
        if (length > 1) {
            int step = flowState + 65;
            flowCounter = step % 128;
            int parity = step % 2;
            for (int index = 0; (index < length ? 1 : 0) == 1; index += 2) {
                char first = chars[index];
                int next = index + 1;
                char second = chars[next];
                if (first == second) {
                    int innerStep = flowState + 69;
                    flowCounter = innerStep % 128;
                    if (innerStep % 2 != 0) {
                        decoded[index] = (char) (first / offset);
                        decoded[index >>> 0] = (char) (second % offset);
                    } else {
                        decoded[index] = (char) (first - offset);
                        decoded[next] = (char) (second - offset);
                    }
                } else {
                    int firstRow = GridCipher.row(first, size);
                    int firstColumn = GridCipher.column(first, size);
                    int secondRow = GridCipher.row(second, size);
                    int secondColumn = GridCipher.column(second, size);
                    if (firstColumn == secondColumn) {
                        int innerStep = flowCounter + 87;
                        flowState = innerStep % 128;
                        int innerParity = innerStep % 2;
                        int firstShifted = GridCipher.shift(firstRow, size);
                        int secondShifted = GridCipher.shift(secondRow, size);
                        int firstIndex = GridCipher.index(firstShifted, firstColumn, size);
                        int secondIndex = GridCipher.index(secondShifted, secondColumn, size);
                        decoded[index] = table[firstIndex];
                        decoded[next] = table[secondIndex];
                        int lastStep = flowCounter + 109;
                        flowState = lastStep % 128;
                        if (lastStep % 2 == 0) {}
                    } else if (firstRow == secondRow) {
                        int innerStep = flowState + 93;
                        flowCounter = innerStep % 128;
                        int innerParity = innerStep % 2;
                        int firstShifted = GridCipher.shift(firstColumn, size);
                        int secondShifted = GridCipher.shift(secondColumn, size);
                        int firstIndex = GridCipher.index(firstRow, firstShifted, size);
                        int secondIndex = GridCipher.index(secondRow, secondShifted, size);
                        decoded[index] = table[firstIndex];
                        decoded[next] = table[secondIndex];
                    } else {
                        int firstIndex = GridCipher.index(firstRow, secondColumn, size);
                        int secondIndex = GridCipher.index(secondRow, firstColumn, size);
                        decoded[index] = table[firstIndex];
                        decoded[next] = table[secondIndex];
                    }
                }
            }
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
