package app.pdf

import java.io.File

/** A PDF that finished downloading: the saved file the viewer opens. */
class PdfDownloadResult(val file: File)
