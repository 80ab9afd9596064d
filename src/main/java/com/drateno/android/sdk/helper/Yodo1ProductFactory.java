/*
 * Loads product definitions from an XML asset into an in-memory map keyed by each product
 * element's productId attribute. It serves them either as raw DOM elements or as ProductData
 * objects built from their attributes. init must run before any lookup, because every reader works
 * only on the map that init fills, and the single shared instance from getInstance holds that map.
 * getProducts and getProductData apply the same attribute-to-field conversion. updataProductData
 * writes a ProductData's values back onto the stored element, so later reads return the updated
 * values.
 */
package com.drateno.android.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.constants.SkuType;
import com.drateno.sdk.kit.YLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 模块名：商品工厂
 * 功能：读取商品信息
 */
public class Yodo1ProductFactory {
    /**
     * Asset name that init opens through the application's AssetManager.
     */
    public static final String FILE_NAME = "drateno_payinfo.xml";
    /**
     * Tag matched by getElementsByTagName, which finds product elements at any depth under the
     * root, not only its direct children.
     */
    public static final String ELEMENT_ROOT_NAME = "product";// product节点

    /**
     * Also the map key, so it must be unique per product for every product to stay reachable.
     */
    public static final String ELEMENT_PRODUCT_ID = "productId"; // 商品ID
    public static final String ELEMENT_PRODUCT_NAME = "productName"; // 商品名称
    public static final String ELEMENT_PRODUCT_PRICE = "productPrice"; // 商品价格
    public static final String ELEMENT_PRODUCT_DESC = "productDesc"; // 商品描述
    public static final String ELEMENT_PRODUCT_COIN = "coin"; // 金币数量
    /**
     * Only written, by updataProductData, and there with the channel code appended to the name,
     * e.g. channel "abc" gives the attribute "fidabc".
     */
    public static final String ELEMENT_PRODUCT_FID = "fid"; // 通道代码
    public static final String ELEMENT_PRODUCT_CURRENCY = "currency"; // 货币代码
    public static final String ELEMENT_PRODUCT_REPEATED = "isRepeated"; // 商品类型(是否可重复购买)

    private static Yodo1ProductFactory instance;
    /**
     * HashMap, so the order seen by getAllProduct and getProducts is unspecified; values are live
     * nodes of the parsed document.
     */
    private Map<String, Element> _elements = new HashMap<String, Element>();

    private Yodo1ProductFactory() {
    }

    /**
     * Created lazily on the first call; every caller then shares this instance and its map.
     */
    public static Yodo1ProductFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1ProductFactory();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) throws Exception {
        // AssetManager.open throws an IOException when the asset is missing, so a missing file
        // surfaces as an exception from init.
        InputStream is = context.getAssets().open(FILE_NAME);
        if (is == null) {
            YLog.e("Yodo1Payment, 错误, 解析商品列表失败. 请确认assets是否存在yodo1_payinfo.xml, 并确保格式正确");
            throw new Exception();
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Parse errors propagate as exceptions; when they do, _elements keeps whatever an earlier
        // init call loaded. The stream is closed either way.
        Document document;
        try {
            document = builder.parse(is);
        } finally {
            is.close();
        }
        Element rootElement = document.getDocumentElement();
        // Products sharing a productId overwrite each other, and the last in document order wins;
        // a second init adds or replaces entries without clearing the ones already loaded.
        NodeList products = rootElement.getElementsByTagName(ELEMENT_ROOT_NAME);
        for (int i = 0; i < products.getLength(); i++) {
            if (products.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) products.item(i);
                String productId = element.getAttribute(ELEMENT_PRODUCT_ID);
                _elements.put(productId, element);
            }
        }
    }

    /**
     * Builds a new list, but its elements are the stored ones, so setAttribute on them changes
     * what getProducts and getProductData read later.
     */
    public List<Element> getAllProduct() {
        List<Element> lst = new ArrayList<Element>();
        for (Map.Entry<String, Element> entry : _elements.entrySet()) {
            lst.add(entry.getValue());
        }
        return lst;
    }

    /**
     * Converts every stored element into a ProductData with the same rules as getProductData; a
     * malformed number in any product aborts the whole call.
     */
    public List<ProductData> getProducts() {
        List<ProductData> lst = new ArrayList<ProductData>();
        for (Element element : _elements.values()) {
            String productId = element.getAttribute(ELEMENT_PRODUCT_ID);
            String productName = element.getAttribute(ELEMENT_PRODUCT_NAME);
            String productDesc = element.getAttribute(ELEMENT_PRODUCT_DESC);
            String productPriceText = element.getAttribute(ELEMENT_PRODUCT_PRICE);
            // An absent or empty price stays 0; otherwise "4.99" becomes 4.99, while non-numeric
            // text throws NumberFormatException to the caller.
            double productPrice = 0;
            if (!TextUtils.isEmpty(productPriceText)) {
                productPrice = Double.parseDouble(productPriceText);
            }
            String isRepeatedText = element.getAttribute(ELEMENT_PRODUCT_REPEATED);
            String currency = element.getAttribute(ELEMENT_PRODUCT_CURRENCY);
            String coinText = element.getAttribute(ELEMENT_PRODUCT_COIN);
            // Coin follows the same rule with Integer.parseInt, e.g. "100" becomes 100 and "1.5"
            // throws.
            int coin = 0;
            if (!TextUtils.isEmpty(coinText)) {
                coin = Integer.parseInt(coinText);
            }
            ProductData item = new ProductData(productId);
            item.setProductName(productName);
            item.setProductPrice(productPrice);
            item.setProductDesc(productDesc);
            item.setCoin(coin);
            item.setCurrency(currency);
            // "true" maps to the Consumables value and "false" to NonConsumables; any other text
            // is parsed as an int, e.g. "2" gives 2; an absent attribute leaves ProductData's own
            // default.
            if (!TextUtils.isEmpty(isRepeatedText)) {
                if (isRepeatedText.equals("true")) {
                    item.setIsRepeated(SkuType.Consumables.val());
                } else if (isRepeatedText.equals("false")) {
                    item.setIsRepeated(SkuType.NonConsumables.val());
                } else item.setIsRepeated(Integer.parseInt(isRepeatedText));
            }
            lst.add(item);
        }
        return lst;
    }

    /**
     * 根据商品ID获取商品
     */
    public Element getProductElement(String productId) {
        return _elements.get(productId);
    }

    public ProductData getProductData(String productId) {
        // Unknown ids give null rather than an exception; callers must check before use.
        if (_elements.get(productId) == null) return null;
        Element element = _elements.get(productId);
        String productName = element.getAttribute(ELEMENT_PRODUCT_NAME);
        String productDesc = element.getAttribute(ELEMENT_PRODUCT_DESC);
        String productPriceText = element.getAttribute(ELEMENT_PRODUCT_PRICE);
        double productPrice = 0;
        if (!TextUtils.isEmpty(productPriceText)) {
            productPrice = Double.parseDouble(productPriceText);
        }
        String isRepeatedText = element.getAttribute(ELEMENT_PRODUCT_REPEATED);
        String currency = element.getAttribute(ELEMENT_PRODUCT_CURRENCY);
        String coinText = element.getAttribute(ELEMENT_PRODUCT_COIN);
        int coin = 0;
        if (!TextUtils.isEmpty(coinText)) {
            coin = Integer.parseInt(coinText);
        }
        ProductData item = new ProductData(productId);
        item.setProductName(productName);
        item.setProductPrice(productPrice);
        item.setProductDesc(productDesc);
        item.setCoin(coin);
        item.setCurrency(currency);
        if (!TextUtils.isEmpty(isRepeatedText)) {
            if (isRepeatedText.equals("true")) {
                item.setIsRepeated(SkuType.Consumables.val());
            } else if (isRepeatedText.equals("false")) {
                item.setIsRepeated(SkuType.NonConsumables.val());
            } else item.setIsRepeated(Integer.parseInt(isRepeatedText));
        }
        return item;
    }

    /**
     * Copies a ProductData back onto its stored element; an id not loaded by init is only logged,
     * and nothing is added.
     */
    public void updataProductData(ProductData data) {
        String productId = data.getProductId();
        if (_elements.get(productId) == null) {
            YLog.e("Yodo1Payment, 错误, 查询到该商品信息不存在");
            return;
        }
        String productName = data.getProductName();
        String productDesc = data.getProductDesc();
        // Numbers are stored as String.valueOf text, e.g. price 6.0 becomes "6.0", which
        // getProductData parses back with the same rules.
        String productPrice = String.valueOf(data.getProductPrice());
        String isRepeated = String.valueOf(data.isRepeated());
        String currency = data.getCurrency();
        String coin = String.valueOf(data.getCoin());
        String fid = data.getChannelFid();
        // Reads the channel code from the builder singleton, which must already hold it for the
        // fid attribute name to be meaningful.
        String channelCode = Yodo1Builder.getInstance().getChannelCode();

        Element element = getProductElement(productId);
        element.setAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_NAME, productName);
        element.setAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_DESC, productDesc);
        element.setAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_PRICE, productPrice);
        element.setAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_REPEATED, isRepeated);
        element.setAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_CURRENCY, currency);
        element.setAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_COIN, coin);
        element.setAttribute(Yodo1ProductFactory.ELEMENT_PRODUCT_FID + channelCode, fid);
        // The element was updated in place, so this put stores the same node under the same key.
        _elements.put(productId, element);
    }
}
