// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): no package registry here serves it.
// Only the members the app calls: app/pdf3's adapter creates one and reads nothing from it.
package es.voghdev.pdfviewpager.library.adapter;

/** The zoom of a PDF page; a new one stands at the page's own size. */
public class PdfScale {
}
