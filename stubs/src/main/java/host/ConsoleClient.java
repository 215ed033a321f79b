/*
 * Console host: a stand-in for the Minecraft client (the game) and the Fabric loader, not part of
 * the mod. It loads the mod's client entrypoints from fabric.mod.json, then reads one command a
 * line from standard input and feeds the mod chat, key presses, clicks and frames. After every
 * command it runs one client tick and one frame (the open screen is drawn with the mouse where the
 * last command left it, and the toasts are updated). Coordinates are the scaled 480 x 270 window.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Comparator;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_437;

public final class ConsoleClient {

    private static final int SHOT_SCALE = 2;

    private final class_310 client = class_310.method_1551();
    private int mouseX;
    private int mouseY;
    private class_332 lastFrame = new class_332();

    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                System.setProperty(FabricLoader.GAME_DIR_PROPERTY, args[i + 1]);
            }
        }
        System.setProperty("java.awt.headless", "true");
        // The mod's log lines show on the console, whatever level Maven set for its own.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        ConsoleClient host = new ConsoleClient();
        loadEntrypoints();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("quit"); line = in.readLine()) {
            if (line.isBlank() || line.strip().startsWith("#")) {
                continue;
            }
            try {
                host.run(line.strip());
            } catch (RuntimeException | IOException e) {
                System.out.println("error: " + e);
            }
            host.tickAndFrame();
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(host.client);
    }

    /** What the Fabric loader does: creates each client entrypoint of fabric.mod.json and starts it. */
    public static void loadEntrypoints() throws ReflectiveOperationException, IOException {
        try (Reader reader = new InputStreamReader(
                ConsoleClient.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                // Only the entry's value is read: an adapter field in the object form is ignored
                // and the class is always built through its no-argument constructor, whereas
                // Fabric's loader hands the entry to the named language adapter, whose default
                // Java adapter also accepts Class::member references.
                String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                ((ClientModInitializer) Class.forName(className).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    private void run(String line) throws IOException, InterruptedException {
        String[] parts = line.split(" ", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        String[] args = rest.split("\\s+");
        switch (parts[0]) {
            case "chat" -> {
                String[] nameAndText = rest.split(" ", 2);
                GameProfile sender = nameAndText[0].equals("-") ? null
                        : new GameProfile(UUID.nameUUIDFromBytes(nameAndText[0].getBytes(StandardCharsets.UTF_8)), nameAndText[0]);
                ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(
                        class_2561.method_43470(nameAndText.length > 1 ? nameAndText[1] : ""), null, sender, null, Instant.now());
            }
            case "game" -> ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(rest), false);
            case "overlay" -> ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(rest), true);
            case "join" -> ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
            case "key" -> {
                int code = Integer.parseInt(args[0]);
                if (client.field_1755 != null) {
                    client.field_1755.method_25404(code, 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
                } else {
                    class_304.onKeyPressed(code);
                }
            }
            case "bind" -> {
                class_304 binding = class_304.byTranslationKey(args[0]);
                if (binding == null) {
                    System.out.println("no key binding " + args[0]);
                } else {
                    binding.setBoundKey(Integer.parseInt(args[1]));
                }
            }
            case "type" -> {
                for (char c : rest.toCharArray()) {
                    if (client.field_1755 != null) {
                        client.field_1755.method_25400(c, 0);
                    }
                }
            }
            case "click" -> click(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            case "dclick" -> {
                click(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                click(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            }
            case "drag" -> {
                int x1 = Integer.parseInt(args[0]);
                int y1 = Integer.parseInt(args[1]);
                mouseX = Integer.parseInt(args[2]);
                mouseY = Integer.parseInt(args[3]);
                if (client.field_1755 != null) {
                    client.field_1755.method_25402(x1, y1, 0);
                }
                if (client.field_1755 != null) {
                    client.field_1755.method_25403(mouseX, mouseY, 0, mouseX - x1, mouseY - y1);
                }
                release();
            }
            case "scroll" -> {
                mouseX = Integer.parseInt(args[0]);
                mouseY = Integer.parseInt(args[1]);
                if (client.field_1755 != null) {
                    client.field_1755.method_25401(mouseX, mouseY, 0, Integer.parseInt(args[2]));
                }
            }
            case "screen" -> printScreen();
            case "shot" -> writeShot(new File(rest));
            case "toasts" -> printToasts();
            case "options" -> System.out.println("chat opacity " + client.field_1690.method_42542().method_41753()
                    + ", text background opacity " + client.field_1690.method_42550().method_41753());
            case "clipboard" -> System.out.println("clipboard: " + client.field_1774.method_1460());
            case "wait" -> Thread.sleep(Long.parseLong(args[0]));
            default -> System.out.println("unknown command: " + parts[0]);
        }
    }

    private void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (client.field_1755 != null) {
            client.field_1755.method_25402(x, y, 0);
        }
        release();
    }

    private void release() {
        if (client.field_1755 != null) {
            client.field_1755.method_25406(mouseX, mouseY, 0);
        }
    }

    /**
     * One end-of-tick event per command, however long the command took; the real client ticks 20
     * times a second on its own clock, so anything counted in ticks runs differently here.
     */
    private void tickAndFrame() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        lastFrame = new class_332();
        if (client.field_1755 != null) {
            client.field_1755.method_25394(lastFrame, mouseX, mouseY, 0f);
        }
        client.method_1566().update();
    }

    private void printScreen() {
        class_437 screen = client.field_1755;
        System.out.println("screen: " + (screen == null ? "(none)" : screen.getTitle().getString()));
        lastFrame.draws().stream()
                .filter(draw -> draw.text() != null && !draw.text().isBlank())
                .sorted(Comparator.comparingInt((class_332.Draw draw) -> draw.bounds().y).thenComparingInt(draw -> draw.bounds().x))
                .forEach(draw -> System.out.printf("%5d %4d  %s%n", draw.bounds().x, draw.bounds().y, draw.text()));
    }

    private void printToasts() {
        if (client.method_1566().shown().isEmpty()) {
            System.out.println("toasts: (none)");
        }
        for (class_368 toast : client.method_1566().shown()) {
            class_332 context = new class_332();
            toast.method_1986(context, client.field_1772, 0L);
            context.draws().stream().filter(draw -> draw.text() != null)
                    .forEach(draw -> System.out.println("toast: " + draw.text()));
        }
    }

    /** Paints the last frame's fills and texts at twice the scaled size. */
    private void writeShot(File file) throws IOException {
        BufferedImage image = new BufferedImage(class_310.SCALED_WIDTH * SHOT_SCALE, class_310.SCALED_HEIGHT * SHOT_SCALE,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.scale(SHOT_SCALE, SHOT_SCALE);
        g.setColor(new Color(0x101010));
        g.fillRect(0, 0, class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
        for (class_332.Draw draw : lastFrame.draws()) {
            g.setClip(draw.clip());
            g.setColor(new Color(draw.color(), true));
            if (draw.text() == null) {
                g.fill(draw.bounds());
            } else {
                g.drawString(draw.text(), draw.bounds().x, draw.bounds().y + 8);
            }
        }
        g.dispose();
        file.getAbsoluteFile().getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println("shot: " + file);
    }
}
