/*
 * Extracts plain text from PDF documents for the IDocumentReader contract, using PDFBox. The
 * document is loaded either from the path in in_name or from the bytes in in_mem, opened with an
 * empty password if encrypted, then run through a text stripper that writes a page marker after
 * each page. Any failure yields an empty string instead of partial text. testDocument recognises
 * PDFs by a ".pdf" extension and a "%PDF-" signature.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;
import org.pdfbox.pdmodel.encryption.AccessPermission;
import org.pdfbox.pdmodel.encryption.StandardDecryptionMaterial;
import org.pdfbox.util.PDFText2HTML;
import org.pdfbox.util.PDFTextStripper;

public class PDFFormat implements IDocumentReader {

	public static final String DEFAULT_ENCODING = null;
	
	private static final String PDF_HEADER = "%PDF-";

	/**
	 * Adds a marker after each page, so text ending page 2 is followed by "Page: 2" between blank
	 * lines.
	 */
	class PDFTextStripperEx extends PDFTextStripper
	{
		public PDFTextStripperEx()  throws IOException
		{
		}

		protected void endPage(PDPage page) throws IOException
		{
			// page number marker after each page
			getOutput().write( "\r\n\r\nPage: " + getCurrentPageNo() + "\r\n\r\n" );
		}
	}
	
	/**
	 * The interface method reads from the file path in in_name, so in_mem is not used on this
	 * path.
	 */
	public String loadDocument(String in_name, byte[] in_mem) {
		
		return loadDocument(in_name, in_mem, true);
	}

	// from_file: true reads the document from the path in_name, false from in_mem
	public String loadDocument(String in_name, byte[] in_mem, Boolean from_file) {
		
		StringWriter sw = new StringWriter();
		
		try {
			
	        boolean toHTML = false;
	        String password = "";
	        int startPage = 1;
	        int endPage = Integer.MAX_VALUE;
	        String pdfFile = in_name;
	        PDDocument document = null;
	           
	        try
	        {
	            if(from_file)
				{
	            	document = PDDocument.load( pdfFile );
				}
	    		else
				{
					document = PDDocument.load(new ByteArrayInputStream( in_mem ));
				}
	            
	            // Encrypted files are opened with the empty password set above; if extraction is
	            // not permitted, the thrown IOException is caught below and "" is returned.
	            if( document.isEncrypted() )
	            {
	                StandardDecryptionMaterial spm = new StandardDecryptionMaterial( password );
	                document.openProtection( spm );
	                AccessPermission ap = document.getCurrentAccessPermission();

	                if( ! ap.canExtractContent() )
	                {
	                    throw new IOException( "You do not have permission to extract text" );
	                }
	            }

	            boolean sort = false;

	            PDFTextStripper stripper = null;
	            if( toHTML )
	            {
	                stripper = new PDFText2HTML();
	            }
	            else
	            {
	                stripper = new PDFTextStripperEx();
	            }
	            // Unsorted output keeps content-stream order, and the page range 1 to
	            // Integer.MAX_VALUE covers every page.
	            stripper.setSortByPosition( sort );
	            stripper.setStartPage( startPage );
	            stripper.setEndPage( endPage );
	            stripper.writeText( document, sw );
	        }
	        finally
			{
	            // Runs in finally so the document is closed even when stripping throws.
	            if( document != null )
	            {
	                document.close();
	            }
	        }
		}
		
		catch (Throwable e) {
			// Catching Throwable means any failure, including errors, returns "" rather than
			// partial text.
			return "";
		}
		return sw.toString();
	}

	public String loadDocumentMemory(String in_name, byte[] in_mem) {

		return loadDocument(in_name, in_mem, false);
	}
	
	public Boolean testDocument(String in_name, byte[] in_mem) {
		
		// A blank name skips the extension check, leaving the header alone to decide; "a.PDF"
		// passes, "readme" fails.
		if(in_name.trim().length() > 0) {
			
			int point = in_name.lastIndexOf(".");
			
			if(point < 0)
				return false;
			
			if(!in_name.substring(point).equalsIgnoreCase(".pdf"))
				return false;
		}
		
		// Decodes the whole buffer with the platform charset and finds the signature anywhere in
		// it, not only at offset 0.
		String header_sign = new String(in_mem);
		
		if(header_sign.indexOf(PDF_HEADER) < 0)
			return false;
		
		return true;
	}
	
	public String formatInfo(int in_index) {
		
		if(in_index == FORMAT_INFO_EXT) 
			return "pdf";
		else if(in_index == FORMAT_INFO_NAME)
			return "PDF";
		
		// Other indexes, such as FORMAT_INFO_SIGN, return "".
		return "";
	}


}
