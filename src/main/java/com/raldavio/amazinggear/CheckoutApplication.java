package com.raldavio.amazinggear;

import android.app.Application;
import android.util.Base64;

import java.util.Arrays;
import java.util.concurrent.Executor;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Products;
import org.solovyev.android.checkout.RobotmediaDatabase;
import org.solovyev.android.checkout.RobotmediaInventory;

public class CheckoutApplication extends Application {

	static final String MAIL = "dev@studio.example";

	static String fromX(String base64, String mail) {
		return x(new String(Base64.decode(base64, Base64.DEFAULT)), mail);
	}

	static String toX(String data, String mail) {
		return (new String(Base64.encode(x(data, mail).getBytes(), Base64.DEFAULT)));
	}

	// XORs every char of data with the repeating key
	static String x(String data, String mail) {
		char[] dataArray = data.toCharArray();
		char[] mailArray = mail.toCharArray();
		final int dataLength = dataArray.length;
		final int mailLength = mailArray.length;
		char[] newData = new char[dataLength];

		for (int i = 0; i < dataLength; i++) {
			newData[i] = (char) (dataArray[i] ^ mailArray[i % mailLength]);
		}
		return new String(newData);
	}

	private static CheckoutApplication instance;

	private static final Products products = Products.create().add(ProductTypes.IN_APP, Arrays.asList("gold1", "gold2", "gold5"));

	private final Billing billing = new Billing(this, new Billing.DefaultConfiguration() {
		@Override
		public String getPublicKey() {
			return fromX("" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"", MAIL);
		}

		@Override
		public Inventory getFallbackInventory(Checkout checkout, Executor onLoadExecutor) {
			if (RobotmediaDatabase.exists(billing.getContext())) {
				return new RobotmediaInventory(checkout, onLoadExecutor);
			} else {
				return null;
			}
		}
	});

	private final Checkout checkout = Checkout.forApplication(billing, products);

	public CheckoutApplication() {
		instance = this;
	}

	public static CheckoutApplication get() {
		return instance;
	}

	public Checkout getCheckout() {
		return checkout;
	}

}
