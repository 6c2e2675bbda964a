/*
 * Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner, which runs only on a device.
 * It hands the frame's luminance on to ZXing (com.google.zxing:core) and answers with the codes of
 * the asked formats it finds, as an already completed task.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner implements Closeable {
    private static final int[] FORMATS = {
        Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR,
        Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF,
        Barcode.FORMAT_QR_CODE, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E, Barcode.FORMAT_PDF417,
        Barcode.FORMAT_AZTEC,
    };
    private static final BarcodeFormat[] ZXING = {
        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
        BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
        BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
        BarcodeFormat.AZTEC,
    };

    private final MultiFormatReader reader = new MultiFormatReader();
    private final int formats;

    BarcodeScanner(BarcodeScannerOptions options) {
        formats = options.getBarcodeFormats();
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int i = 0; i < ZXING.length; i++) {
            if (formats == Barcode.FORMAT_ALL_FORMATS || (formats & FORMATS[i]) != 0) wanted.add(ZXING[i]);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        reader.setHints(hints);
    }

    /**
     * Unlike ML Kit, which reports every code in a frame and may finish later on another thread,
     * this answers at once with at most one code and ignores the image's rotation.
     */
    public Task<List<Barcode>> process(InputImage image) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getLuminance(), image.getWidth(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            Result result;
            synchronized (reader) {
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } finally {
                    reader.reset();
                }
            }
            return Task.done(Collections.singletonList(new Barcode(formatOf(result.getBarcodeFormat()), result.getText())));
        } catch (NotFoundException e) {
            return Task.done(Collections.<Barcode>emptyList());
        } catch (RuntimeException e) {
            return Task.failed(e);
        }
    }

    private static int formatOf(BarcodeFormat f) {
        for (int i = 0; i < ZXING.length; i++) if (ZXING[i] == f) return FORMATS[i];
        return Barcode.FORMAT_UNKNOWN;
    }

    /**
     * An empty body, while ML Kit's close releases the detector.
     */
    @Override
    public void close() {}
}
