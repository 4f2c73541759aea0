package com.renvenix.bossassistant.network.soap;

import android.app.Application;

import com.renvenix.bossassistant.testing.StandInBackEnd;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.ApiError;
import app.common.Resource;
import app.common.product.RegisteredProduct;
import app.common.product.RegisteredProductsResponse;
import app.ui.viewmodel.ProductViewModel;
import app.util.AppPreferences;
import app.util.CacheHolder;

import static client.base.app.util.RequestSignerTest.md5;

import static org.junit.Assert.assertEquals;

/** The main account's tools over SOAP (ConnectorAction.getRegisteredProductsForPad), its signed header and its fault. */
@RunWith(RobolectricTestRunner.class)
public class ConnectorActionTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    /**
     * Namespace of the hand-built SOAP elements.
     */
    static final String NS = "http://www.soapservice.example";

    Application app;

    @Before
    public void signIn() throws Exception {
        // Signing in stores the account and token that the requests and header are built from.
        StandInBackEnd.signIn("boss01", "boss123");
        app = RuntimeEnvironment.getApplication();
        // Clearing the cache forces the tools to come from the server rather than from an earlier
        // test.
        CacheHolder.instance.productsByUser.evictAll();
    }

    @Test
    public void mainAccountToolsComeOverSoapWithTheServersRemarks() throws Exception {
        ProductViewModel viewModel = new ProductViewModel(app);
        viewModel.getProductsResult();
        viewModel.loadProducts();
        // The test waits until the result reaches SUCCESS, not just until a value exists.
        StandInBackEnd.await(() -> viewModel.productsResult.getValue() != null
                && viewModel.productsResult.getValue().getStatus() == Resource.Status.SUCCESS);

        List<String> tools = new ArrayList<>();
        for (RegisteredProduct p : viewModel.productsResult.getValue().getData()) {
            tools.add(p.getSerialNo() + "=" + p.getRemark());
        }
        // BossRD brings the tool not in normal state (...04) too; owner02's tool is not among them
        assertEquals("[986790000001=Bay 1, 986790000002=, 986790000003=Road van, 986790000004=]", tools.toString());
        // The loaded tools are cached under main user id 10001, all four of them.
        assertEquals(4, CacheHolder.instance.productsByUser.get("10001").size());
    }

    @Test
    public void refusedSignatureEndsTheLoadInAnError() throws Exception {
        // A token the server does not accept makes it refuse the signature.
        AppPreferences.getInstance(app).putString("token", "stale");
        ProductViewModel viewModel = new ProductViewModel(app);
        viewModel.getProductsResult();
        viewModel.loadProducts();
        StandInBackEnd.await(() -> viewModel.productsResult.getValue() != null
                && viewModel.productsResult.getValue().getStatus() == Resource.Status.ERROR);
        assertEquals(401, ((ApiError) viewModel.productsResult.getValue().getError()).getFaultCode());
    }

    @Test
    public void aFaultInTheHeaderBecomesTheBeansCodeAndMessage() throws Exception {
        // 110 is the ksoap2 code for SOAP 1.1.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        Element fault = new Element().createElement(NS, "authenticate");
        fault.addChild(Node.ELEMENT, text(fault.createElement(NS, "code"), "401"));
        fault.addChild(Node.ELEMENT, text(fault.createElement(NS, "msg"), "invalid sign or token"));
        // The fault goes in the response header; its code and message are text children of the
        // authenticate element.
        envelope.headerIn = new Element[]{fault};
        // The body reports code 0 and success, so the 401 asserted below can only come from the
        // header.
        envelope.bodyIn = new SoapObject(NS, "getRegisteredProductsResponse")
                .addProperty("return", new SoapObject().addProperty("code", "0").addProperty("msg", "success"));

        RegisteredProductsResponse response = new BaseAction(app).soapToBean(RegisteredProductsResponse.class, envelope, "productDTOs");
        assertEquals(401, response.getCode());
        assertEquals("invalid sign or token", response.msg);
    }

    /**
     * Adds the text as a child node of the element and returns it, so it can be nested in one
     * expression.
     */
    static Element text(Element element, String text) {
        element.addChild(Node.TEXT, text);
        return element;
    }

    @Test
    public void headerSignsTheNonEmptyValuesInOrderThenTheToken() throws Exception {
        BaseAction action = new BaseAction(app);
        SoapObjectParams params = action.getSoapObjectParams("getRegisteredProducts");
        params.addProperty("b", "2");
        params.addProperty("a", "");
        // The empty and null values are not kept. The later "1" for a is kept, which leaves two
        // properties: b and a.
        params.addProperty("c", null);
        params.addProperty("a", "1");
        assertEquals(2, params.getPropertyCount());

        String token = AppPreferences.getInstance(app).getString("token");
        Element head = action.createHead(params)[0];
        assertEquals("authenticate", head.getName());
        // The first header child holds the signed-in user's id.
        assertEquals("10001", head.getElement(0).getText(0));
        // Values are signed in the order they were added, b=2 then a=1, which gives "21" followed
        // by the token.
        assertEquals(md5("21" + token), head.getElement(1).getText(0));
    }
}
