package unnamed;

import java.lang.management.ManagementFactory;
import java.util.List;

/**
 * Details of the running program that crash reports list (see DescriptionCallable).
 */
final class DetailSource {
    private DetailSource() {
    }

    /**
     * The flags the Java machine was started with (the -X ones), e.g. "2 total; -Xmx2G -Xms1G".
     */
    static String entityInit() {
        List<String> arguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
        StringBuilder flags = new StringBuilder();
        int count = 0;
        for (String argument : arguments) {
            if (argument.startsWith("-X")) {
                if (count++ > 0) {
                    flags.append(' ');
                }
                flags.append(argument);
            }
        }
        return String.format("%d total; %s", count, flags.toString());
    }
}
