/*
 * Tests MultiBifFileReaderCMD end to end. Each test gets a fresh temp directory holding a
 * two-network input file, and any temp.bif left from an earlier run is deleted first. runMain
 * captures what main prints by swapping System.out for a buffer. The tests cover writing a chosen
 * network, argument errors, a missing file, and how networks are split.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs with target/ as working directory (see pom.xml), where main writes temp.bif. */
class MultiBifFileReaderCMDTest {

    private static final Path OUTPUT = Path.of("temp.bif");

    @TempDir
    Path dir;

    private Path input;

    @BeforeEach
    void writeInput() throws Exception {
        Files.deleteIfExists(OUTPUT);
        // The space in "my nets" makes the path break into extra arguments when split at spaces.
        input = Files.createDirectories(dir.resolve("my nets")).resolve("nets.bif");
        // A header line comes before network A, whose brace is indented, and network B is indented
        // too.
        Files.write(input, List.of("// header", "network \"A\" {", "  }", "  network \"B\" {",
                "variable X {", "\ttype discrete [ 2 ] { a, b };", "}"));
    }

    private String runMain(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            MultiBifFileReaderCMD.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void commandWritesChosenNetworkFromPathSplitAtSpace() throws Exception {
        // Splitting gives "1" plus two path pieces, so main must rejoin everything after the
        // index.
        String printed = runMain(("1 " + input).split(" "));

        assertTrue(printed.contains("Number of networks found: 2"), printed);
        assertTrue(printed.contains("Network No. 1 written to temp.bif."), printed);
        // The header is dropped, lines are trimmed and each ends with a newline.
        assertEquals("network \"B\" {\nvariable X {\ntype discrete [ 2 ] { a, b };\n}\n",
                Files.readString(OUTPUT));
    }

    @Test
    void commandMistakesPrintTheirMessages() throws Exception {
        assertTrue(runMain(input.toString()).contains(
                "Error: 2 parameters needed - network index and input file."));
        assertFalse(Files.exists(OUTPUT));

        // An index of 2 equals the network count, so it is out of range.
        assertTrue(runMain("2", input.toString()).contains(
                "Error: 0 <= Network Index < 2 is needed."));
        assertFalse(Files.exists(OUTPUT));

        // A missing file yields zero networks instead of an exception.
        assertEquals(0, new MultiBifFileReaderCMD(dir.resolve("missing.bif").toString())
                .numberOfBifFiles());
    }

    @Test
    void splitsNetworksInFileOrderDroppingLeadingLinesAndTrimming() {
        MultiBifFileReaderCMD reader = new MultiBifFileReaderCMD(input.toString());

        assertEquals(2, reader.numberOfBifFiles());
        assertEquals(List.of("network \"A\" {", "}"), reader.getBifFile(0));
        assertEquals("network \"B\" {", reader.getBifFile(1).get(0));
    }
}
