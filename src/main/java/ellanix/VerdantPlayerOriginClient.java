/*
 * Client side of the origin picker: when the open packet arrives, it shows a screen with one
 * button column for genetics and one for looks. Clicking an option stores its index and rebuilds
 * every button so the check mark follows the selection. Confirm sends both indices back on the
 * choose packet and closes the screen.
 */
package ellanix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class VerdantPlayerOriginClient {
	private VerdantPlayerOriginClient() {
	}

	public static void registerClient() {
		// The handler defers to client.execute so the screen is set on the client thread.
		ClientPlayNetworking.registerGlobalReceiver(VerdantPlayerOrigin.OPEN_ORIGIN_PACKET, (client, handler, buf, responseSender) -> {
			client.execute(() -> client.method_1507(new OriginSelectionScreen()));
		});
	}

	@Environment(EnvType.CLIENT)
	private static final class OriginSelectionScreen extends class_437 {
		/**
		 * Array positions are the values sent to the server, so their order must match the
		 * GENETICS_ and LOOK_ constants.
		 */
		private static final String[] GENETICS = {"Verdant Forager", "Waxwood Builder", "Moonlit Nocturne", "Stinger Guardian", "Royal Queenline"};
		private static final String[] LOOKS = {"Amber Honey", "Verdant Floral", "Moonlit Night", "Stinger Chitin"};
		/**
		 * These defaults are sent if Confirm is pressed without any option being clicked.
		 */
		private int genetics = VerdantPlayerOrigin.GENETICS_FORAGER;
		private int look = VerdantPlayerOrigin.LOOK_AMBER;

		private OriginSelectionScreen() {
			super(class_2561.method_43470("Choose Verdant Genetics and Looks"));
		}

		@Override
		protected void method_25426() {
			rebuildButtons();
		}

		/**
		 * Called on init and after each selection; it starts with method_37067 and re-adds every
		 * button. With a height of 480, startY is max(34, 136) = 136, the rows sit at 162 to 258
		 * and Confirm sits at 304.
		 */
		private void rebuildButtons() {
			method_37067();
			int centerX = field_22789 / 2;
			int startY = Math.max(34, field_22790 / 2 - 104);
			method_37063(class_4185.method_46430(class_2561.method_43470("Confirm origin"), button -> confirm()).method_46434(centerX - 78, startY + 168, 156, 20).method_46431());
			for (int i = 0; i < GENETICS.length; i++) {
				// Copied on each iteration because the lambda needs an effectively final value.
				int index = i;
				method_37063(class_4185.method_46430(class_2561.method_43470((genetics == index ? "§a✓ " : "") + GENETICS[index]), button -> { genetics = index; rebuildButtons(); })
						.method_46434(centerX - 184, startY + 26 + i * 24, 174, 20)
						.method_46431());
			}
			for (int i = 0; i < LOOKS.length; i++) {
				int index = i;
				method_37063(class_4185.method_46430(class_2561.method_43470((look == index ? "§a✓ " : "") + LOOKS[index]), button -> { look = index; rebuildButtons(); })
						.method_46434(centerX + 10, startY + 26 + i * 24, 174, 20)
						.method_46431());
			}
		}

		private void confirm() {
			class_2540 buf = PacketByteBufs.create();
			// Written in the order the server reads them: genetics first, then look.
			buf.method_10804(genetics);
			buf.method_10804(look);
			ClientPlayNetworking.send(VerdantPlayerOrigin.CHOOSE_ORIGIN_PACKET, buf);
			class_310.method_1551().method_1507(null);
		}

		@Override
		public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
			this.method_25420(context);
			int centerX = field_22789 / 2;
			// Uses the same startY formula as rebuildButtons; both must change together to keep
			// the labels aligned with the buttons.
			int startY = Math.max(34, field_22790 / 2 - 104);
			context.method_27534(this.field_22793, this.field_22785, centerX, startY - 18, 0xFFE6B84A);
			context.method_25303(this.field_22793, "Genetics: starter path, early traits, and hive rewards", centerX - 184, startY + 8, 0xFFD8C47C);
			context.method_25303(this.field_22793, "Looks: visible bee markings and coloration", centerX + 10, startY + 8, 0xFFD8C47C);
			context.method_25300(this.field_22793, "This first-world choice is saved and applied by the server.", centerX, startY + 144, 0xFFB8E6FF);
			super.method_25394(context, mouseX, mouseY, delta);
		}

		@Override
		public boolean method_25422() {
			// Returns false in every case; confirm() is the only path in this class that closes
			// the screen.
			return false;
		}
	}
}
