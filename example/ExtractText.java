import java.nio.file.Files;
import java.nio.file.Paths;

// Prints the text of the PDF whose path is given:
// java -cp "target/classes:target/dependency/*" example/ExtractText.java file.pdf
public class ExtractText
{
	public static void main(String[] args) throws Exception
	{
		IDocumentReader reader = new PDFFormat();
		byte[] bytes = Files.readAllBytes(Paths.get(args[0]));

		if(!reader.testDocument(args[0], bytes))
		{
			System.out.println(args[0] + " is no " + reader.formatInfo(IDocumentReader.FORMAT_INFO_NAME) + " file.");
			return;
		}
		System.out.print(reader.loadDocument(args[0], bytes));
	}
}
