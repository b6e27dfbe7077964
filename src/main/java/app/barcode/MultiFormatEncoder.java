/*
 * Picks a concrete encoder on each call from the barcode format's ordinal, builds a new instance
 * and passes every argument through unchanged, so the result and any WriterException come from
 * that encoder.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import app.codes.AztecEncoder;
import app.codes.Code128Encoder;
import app.codes.Code39Encoder;
import app.formcontrols.DataMatrixEncoder;
import app.codes.EanEncoder;
import app.codes.PdfEncoder;
import app.codes.QrEncoder;
import app.codes.UpcEncoder;
import aztec.AztecEncodeHelper;
import pdf.PdfEncodeHelper;
import session.SessionManager;
import app.codes.ItfEncoder;

import java.util.Map;

/**
 * Picks the encoder for the requested format by its ordinal and delegates to it.
 */
public final class MultiFormatEncoder implements Encoder {

    public MultiFormatEncoder() {
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHint, ?> params) throws WriterException{
    Encoder encoder;
    // Dispatch depends on the declaration order of BarcodeFormat constants; ordinals 9, 12 and 13,
    // and any above 15, have no case and throw IllegalArgumentException.
    switch (format.ordinal()) {
      case 0:
        encoder = new SessionManager();
        break;
      case 1:
        encoder = new EanEncoder();
        break;
      case 2:
        encoder = new QrEncoder();
        break;
      case 3:
        encoder = new Code39Encoder();
        break;
      case 4:
        encoder = new Code128Encoder();
        break;
      case 5:
        encoder = new ItfEncoder();
        break;
      case 6:
          encoder = new PdfEncoder();
          break;
      case 7:
          // The same UpcEncoder class serves ordinals 7 and 15, told apart only by the constructor
          // argument, 0 here and 1 below.
          encoder = new UpcEncoder(0);
          break;
      case 8:
          encoder = new DataMatrixEncoder();
          break;
      case 10:
          encoder = new PdfEncodeHelper();
          break;
      case 11:
          encoder = new AztecEncodeHelper();
          break;
      case 14:
          encoder = new AztecEncoder();
          break;
      case 15:
          encoder = new UpcEncoder(1);
          break;
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }

      // A fresh encoder is built for every call, so no encoder instance is reused between encodes.
      return encoder.encode(contents,format,width,height,params);
    }
}
