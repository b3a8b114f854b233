/*
 * Handles the server's reply to a data-file query and drives the next step of a fetch. onResponse
 * parses the JSON reply and checks a status field. It then reads the first entry of the "sub"
 * list. An oType of "1" leads to downloading the file and handing the stream to
 * MHB.requestFileKey, together with the key given at construction. Every other type, and any
 * error, ends the flow with a status code sent through MHB.reportStatus. The lookup keys for the
 * status fields are rebuilt by decode from the shared alphabet table, and the static flowCounter
 * and flowState are shared by every instance and by decode.
 */
package com.calvazo.mhbsdk;

import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.util.JsonUtil;

import java.io.FileInputStream;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.HashMap;

final class DataFileReplyCallback implements ApiRequest.ApiCallback {
    /**
     * Each method advances this or flowState by a fixed step modulo 128, so both stay within
     * 0..127, and the parity of the step picks between branches.
     */
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * Source table for decode: each decoded string is the slice of it chosen by the offset and
     * length parameters.
     */
    private static char[] alphabet = {};
    /**
     * The MHB instance that every status report and the download are routed to.
     */
    private MHB mhb;
    /**
     * Passed unchanged to MHB.requestFileKey once the file is downloaded.
     */
    private String key;

    DataFileReplyCallback(MHB mhb, String key) {
        this.mhb = mhb;
        this.key = key;
    }

    @Override
    public final void onResponse(String response) {
        // Holds the exception that reaches the error tail after the failed block, where it is
        // printed and status 095 is reported.
        Throwable e;
        // Every break out of this labeled block lands on the error tail below, so each try in the
        // flow routes its exception there.
        failed: {
            AbstractMap map;
            int flagOn;
            int flagOff;
            try {
                // A reply that cannot be parsed throws here and goes to the error tail. A missing
                // status value also ends there, because equals is then called on null.
                map = JsonUtil.ResponseParser.parseMap(response);
                flagOn = 1;
                String status = (String) map.get(decode(true, "", new int[]{}).intern());
                flagOff = 0;
                // Any status other than the decoded success value is relayed as the reply's own
                // message field, and the flow stops without reading the "sub" list.
                if (!status.equals(decode(false, "", new int[]{}).intern())) {
                    MHB.reportStatus(mhb,
                            (String) map.get(decode(true, "", new int[]{}).intern()));
                    return;
                }
            } catch (Exception ex) {
                e = ex;
                break failed;
            }
            // With flowCounter in 0..127, step is 51..178, and its parity decides which list entry
            // the first null test for oType reads.
            int step = flowCounter + 51;
            flowState = step % 128;
            int parity = step % 2;
            AbstractList files;
            Number fileSize;
            download: {
                checkOtherTypes: {
                    checkType2: {
                        sizeParsed: {
                            try {
                                notType1: {
                                    if (parity == 0) {
                                        // "sub" is itself a JSON string holding a list of maps,
                                        // and only its first entry decides the outcome. An empty
                                        // list throws on get and ends at the error tail.
                                        files = JsonUtil.ResponseParser.parseList((String) map.get("sub"));
                                        // On this parity the null test reads the second entry, so
                                        // a list with one entry throws here and is reported as
                                        // 095.
                                        if ((((HashMap) files.get(1)).get("oType") != null ? 2 : 16) == 16) {
                                            break notType1;
                                        }
                                    } else {
                                        files = JsonUtil.ResponseParser.parseList((String) map.get("sub"));
                                        if (((HashMap) files.get(0)).get("oType") == null) {
                                            break notType1;
                                        }
                                    }
                                    // Type "1" is the only type that leads to a download.
                                    if (((String) ((HashMap) files.get(0)).get("oType")).equals("1")) {
                                        // Preset to zero so that a missing or unparseable
                                        // oFileSize still goes on to the download, with a size of
                                        // 0.
                                        fileSize = Long.valueOf("0");
                                        try {
                                            fileSize = Long.valueOf((String) ((HashMap) files.get(0)).get("oFileSize"));
                                            break sizeParsed;
                                        } catch (Exception ex) {
                                            // The parse failure is not reported: control goes
                                            // straight to the download, with fileSize still 0.
                                            break download;
                                        }
                                    }
                                }
                                // Reached when oType is missing or is not "1". A present oType
                                // goes on to the type-2 check, while a missing one skips to the
                                // type-3 check and finally ends as 095.
                                if (((HashMap) files.get(0)).get("oType") != null) {
                                    break checkType2;
                                }
                                break checkOtherTypes;
                            } catch (Exception ex) {
                                e = ex;
                                break failed;
                            }
                        }
                        // Reached after a successful size parse, and like the failed parse it
                        // continues at the download.
                        int sizeStep = flowState + 25;
                        flowCounter = sizeStep % 128;
                        int sizeParity = sizeStep % 2;
                        try {
                            break download;
                        } catch (Exception ex) {
                            e = ex;
                            break failed;
                        }
                    }
                    int typeStep = flowState + 87;
                    flowCounter = typeStep % 128;
                    int typeParity = typeStep % 2;
                    try {
                        // oType "2" reports 04 and ends the flow, and any other value goes on to
                        // the type-3 check.
                        if ((((String) ((HashMap) files.get(0)).get("oType")).equals("2") ? 1 : 0) == 0) {
                            break checkOtherTypes;
                        }
                    } catch (Exception ex) {
                        e = ex;
                        break failed;
                    }
                    int statusStep = flowCounter + 109;
                    flowState = statusStep % 128;
                    int statusParity = statusStep % 2;
                    try {
                        if ((statusParity != 0 ? 1 : flagOff) == 1) {
                            MHB.reportStatus(mhb, "04");
                            return;
                        }
                        MHB.reportStatus(mhb, "04");
                    } catch (Exception ex) {
                        e = ex;
                        break failed;
                    }
                    try {
                        try {
                            ((DataFileReplyCallback) null).superHashCode();
                            return;
                        } catch (Exception ex) {
                            e = ex;
                            break failed;
                        }
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                notType3: {
                    try {
                        // A missing oType skips the type-3 test and falls through to the final
                        // check, which reports 095 for it.
                        if (((HashMap) files.get(0)).get("oType") == null) {
                            break notType3;
                        }
                    } catch (Exception ex) {
                        e = ex;
                        break failed;
                    }
                    int typeStep = flowState + 49;
                    flowCounter = typeStep % 128;
                    int typeParity = typeStep % 2;
                    try {
                        // oType "3" reports 05 and ends the flow.
                        if (!((String) ((HashMap) files.get(0)).get("oType")).equals("3")) {
                            break notType3;
                        }
                    } catch (Exception ex) {
                        e = ex;
                        break failed;
                    }
                    int statusStep = flowState + 35;
                    flowCounter = statusStep % 128;
                    int statusParity = statusStep % 2;
                    try {
                        if (statusParity == 0) {
                            MHB.reportStatus(mhb, "05");
                            return;
                        }
                        MHB.reportStatus(mhb, "05");
                    } catch (Exception ex) {
                        e = ex;
                        break failed;
                    }
                    try {
                        try {
                            int quotient = 7 / 0;
                            return;
                        } catch (Exception ex) {
                            e = ex;
                            break failed;
                        }
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // Last check on the first entry: oType "4" reports 206, while a missing oType or
                // any unrecognized value reports 095. For example, "7" fails the 2 and 3 tests and
                // arrives here as 095.
                try {
                    if ((((HashMap) files.get(0)).get("oType") != null ? 36 : 89) != 36
                            || (!((String) ((HashMap) files.get(0)).get("oType")).equals("4") ? 0 : flagOn) == 0) {
                        MHB.reportStatus(mhb, "095");
                        return;
                    }
                    MHB.reportStatus(mhb, "206");
                    return;
                } catch (Exception ex) {
                    e = ex;
                    break failed;
                }
            }
            try {
                // Downloads the file named by oFileName from the location in oFile, using the size
                // found above. The returned stream goes to MHB.requestFileKey with the
                // construction key. An exception from either call lands in the error tail.
                FileInputStream stream = MHB.downloadFile(mhb, (String) ((HashMap) files.get(0)).get("oFileName"),
                        fileSize.longValue(), (String) ((HashMap) files.get(0)).get("oFile"));
                MHB.requestFileKey(mhb, key, stream, (String) ((HashMap) files.get(0)).get(""),
                        (String) ((HashMap) files.get(0)).get("oFileName"));
                return;
            } catch (Exception ex) {
                e = ex;
            }
        }
        // Shared error tail for onResponse: the stack trace is printed and status 095 is reported.
        e.printStackTrace();
        MHB.reportStatus(mhb, "095");
    }

    @Override
    public final void onFailure() {
        // A transport failure, as opposed to a reply that could not be handled, is reported as 99.
        int step = flowCounter + 71;
        flowState = step % 128;
        int parity = step % 2;
        MHB.reportStatus(mhb, "99");
        int nextStep = flowState + 113;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            ((DataFileReplyCallback) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    // 解碼混淆字串：依位元遮罩還原、旋轉、反轉並位移
    private static String decode(boolean reverse, String mask, int[] params) {
        try {
            Object source = mask;
            int step = flowCounter + 91;
            flowState = step % 128;
            if (step % 2 == 0) {
                try {
                    ((DataFileReplyCallback) null).superHashCode();
                } catch (Throwable t) {
                    throw t;
                }
                // With a non-null mask, its ISO-8859-1 bytes act as one flag per output character
                // and must number at least length. A null mask leaves bits null and skips the flag
                // step.
                if (mask != null) {
                    source = mask.getBytes("ISO-8859-1");
                }
            } else if (mask != null) {
                source = mask.getBytes("ISO-8859-1");
            }
            byte[] bits = (byte[]) source;
            int position = 0;
            // params needs at least four entries. offset and length pick the slice of alphabet,
            // shift is subtracted from every character at the end, and rotation is a left rotation
            // count.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = alphabet;
            char[] chars = new char[length];
            // Throws if offset plus length runs past the table, and the outer catch rethrows it
            // unchecked.
            System.arraycopy(table, offset, chars, 0, length);
            char[] decoded;
            if (bits != null) {
                decoded = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    if (bits[index] == 1) {
                        int bitStep = flowState + 23;
                        flowCounter = bitStep % 128;
                        int bitParity = bitStep % 2;
                        // Each output depends on the previous one: twice the table character, plus
                        // one where the flag is 1, minus the previous output. Table chars 50 and
                        // 60 with flags 0 and 1 give 100, then 120+1-100 = 21.
                        decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        int nextStep = flowState + 97;
                        flowCounter = nextStep % 128;
                        int nextParity = nextStep % 2;
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = decoded[index];
                }
            } else {
                decoded = chars;
            }
            // Rotates left by rotation positions. With length 5 and rotation 2, characters 2..4
            // move to the front and 0..1 to the end. rotation must not exceed length, or split
            // goes negative and arraycopy throws.
            if ((rotation > 0 ? 80 : 33) == 80) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, decoded, split, rotation);
                System.arraycopy(copy, rotation, decoded, 0, split);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                int index = 0;
                while (index < length) {
                    result[index] = decoded[length - index - 1];
                    index++;
                    int loopStep = flowState + 65;
                    flowCounter = loopStep % 128;
                    if (loopStep % 2 != 0) {}
                }
            } else {
                result = decoded;
            }
            if ((shift > 0 ? 1 : 0) == 1) {
                for (; position < length; position++) {
                    // Subtracts params[2], the same value as shift, from each character. position
                    // starts at 0 and is used only by this loop.
                    result[position] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable undeclared) {
            // Lets checked exceptions such as UnsupportedEncodingException from getBytes leave
            // without being declared.
            throw sneakyThrow(undeclared);
        }
    }

    // 不宣告受檢例外而重新拋出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
