/*
 * Builds a two-page PDF once, both as bytes and as a temporary file, then checks what PDFFormat
 * does through IDocumentReader. It should give the same text from a path or from bytes, give empty
 * text on unreadable input, accept names and headers in the cases tested, and report its format
 * info. makePdf fills the shared static file and bytes before any test runs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;
import org.pdfbox.pdmodel.edit.PDPageContentStream;
import org.pdfbox.pdmodel.font.PDType1Font;

public class PDFFormatTest
{
	// pdfbox ends each text line with the platform's separator, then PDFFormat adds the page marker.
	private static final String NL = System.lineSeparator();
	/**
	 * Each page gives its own line of text, then a marker numbered from 1, such as "Page: 2" after
	 * "Second page".
	 */
	private static final String EXPECTED = "First page" + NL + "\r\n\r\nPage: 1\r\n\r\n"
			+ "Second page" + NL + "\r\n\r\nPage: 2\r\n\r\n";

	private static File file;
	private static byte[] bytes;

	private final IDocumentReader reader = new PDFFormat();

	@BeforeClass
	public static void makePdf() throws Exception
	{
		PDDocument document = new PDDocument();
		for(String text : new String[] { "First page", "Second page" })
		{
			PDPage page = new PDPage();
			document.addPage(page);
			PDPageContentStream content = new PDPageContentStream(document, page);
			content.beginText();
			content.setFont(PDType1Font.HELVETICA, 12);
			content.moveTextPositionByAmount(100, 700);
			content.drawString(text);
			content.endText();
			// Each content stream is closed before the next page is made and before save.
			content.close();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		document.save(out);
		document.close();
		bytes = out.toByteArray();
		file = File.createTempFile("two-pages", ".pdf");
		file.deleteOnExit();
		Files.write(file.toPath(), bytes);
	}

	@Test
	public void loadDocumentReadsEveryPageFromPath()
	{
		// The bytes are null here, so the text must come from the path alone.
		assertEquals(EXPECTED, reader.loadDocument(file.getPath(), null));
	}

	@Test
	public void loadDocumentMemoryReadsTheSameFromBytes()
	{
		// The name is empty, so the text must come from the bytes alone.
		assertEquals(EXPECTED, reader.loadDocumentMemory("", bytes));
	}

	@Test
	public void unreadableInputGivesEmptyText()
	{
		assertEquals("", reader.loadDocument(new File(file.getParent(), "missing.pdf").getPath(), null));
		assertEquals("", reader.loadDocumentMemory("", "no pdf".getBytes()));
	}

	@Test
	public void testDocumentChecksExtensionAndHeader()
	{
		assertTrue(reader.testDocument("report.PDF", bytes));
		assertFalse(reader.testDocument("report.txt", bytes));
		assertFalse(reader.testDocument("report", bytes));
		assertFalse(reader.testDocument("report.pdf", "no pdf".getBytes()));
		// A blank name passes with valid bytes, while "report" without an extension fails.
		assertTrue(reader.testDocument(" ", bytes));
		// The header passes the check even when it is not at the start of the bytes.
		assertTrue(reader.testDocument("a.pdf", "junk %PDF-1.4".getBytes()));
	}

	@Test
	public void formatInfoNamesThePdfFormat()
	{
		assertEquals("PDF", reader.formatInfo(IDocumentReader.FORMAT_INFO_NAME));
		assertEquals("pdf", reader.formatInfo(IDocumentReader.FORMAT_INFO_EXT));
		assertEquals("", reader.formatInfo(IDocumentReader.FORMAT_INFO_SIGN));
	}
}
