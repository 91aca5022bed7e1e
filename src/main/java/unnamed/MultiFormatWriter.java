/*
 * Picks a format-specific barcode writer from the requested format and hands it the same
 * arguments, returning its bit matrix.
 */
package unnamed;

import java.util.Map;

public final class MultiFormatWriter implements BarcodeWriter {

	@Override
	public BitMatrix encode(String contents,
	                                  BarcodeFormat format,
	                                  int width,
	                                  int height,
	                                  Map hints) throws WriterException {

		BarcodeWriter writer;
		// A new writer is created on each call, so nothing is kept between encodes.
		switch (format) {
			case EAN_8:
				writer = new EAN8Writer();
				break;
			case UPC_E:
				writer = new UPCEWriter();
				break;
			case EAN_13:
				writer = new EAN13Writer();
				break;
			case UPC_A:
				writer = new UPCAWriter();
				break;
			case QR_CODE:
				writer = new QRCodeWriter();
				break;
			case CODE_39:
				writer = new Code39Writer();
				break;
			case CODE_93:
				writer = new Code93Writer();
				break;
			case CODE_128:
				writer = new Code128Writer();
				break;
			case ITF:
				writer = new ITFWriter();
				break;
			case PDF_417:
				writer = new PDF417Writer();
				break;
			case CODABAR:
				writer = new CodaBarWriter();
				break;
			case DATA_MATRIX:
				writer = new DataMatrixWriter();
				break;
			case AZTEC:
				writer = new AztecWriter();
				break;
			// A format with no case here fails with IllegalArgumentException before any encoding
			// is tried.
			default:
				throw new IllegalArgumentException("No encoder available for format " + format);
		}
		// The format is passed through as well; a WriterException from the chosen writer
		// propagates unchanged.
		return writer.encode(contents, format, width, height, hints);
	}

}
