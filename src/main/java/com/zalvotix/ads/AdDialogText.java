/*
 * Supplies the texts shown in an ad dialog. Each constant holds a Russian and an English text, and
 * may also hold the name of an app string resource. On the first toString call, a constant
 * resolves its text: the app resource wins if one exists, otherwise the text for the SDK's current
 * language is used. The result is then cached in the constant for the rest of the process. AdSdk
 * must be set up before any text is read, because both the resource lookup and the language choice
 * go through its singleton.
 */
package com.zalvotix.ads;

import android.content.res.Resources;

/**
 * Built-in dialog texts in Russian and English. Only a constant with a resource name can be
 * replaced by a string the app defines, and only CAN_SKIP_AFTER has one ("zalvotix_skip").
 */
enum AdDialogText {

    /**
     * CAN_SKIP_AFTER is the only constant built with the three-argument constructor, so it is the
     * only one whose text an app resource can replace.
     */
    CAN_SKIP_AFTER("рекламу можно пропустить через", "can skip after", "zalvotix_skip"),
    /**
     * This uses the two-argument constructor, so resourceName stays null and toString always
     * returns one of the two built-in texts.
     */
    PERSONAL_DATA_SHORT_PROMT("Получайте контент, соответствующий Вашим интересам! Разрешите нам сбор и обработку " +
            "данных о вашей геолокации и установленных приложениях", "Get the content that corresponds to your interests! " +
            "Let us collect and process your location information and installed apps information"),
    /**
     * The text breaks its paragraphs with <br/> tags instead of newline characters, so it is HTML
     * markup rather than plain text.
     */
    PERSONAL_DATA_LONG_PROMT("Мобильная рекламная сеть Zentora Ads запрашивает разрешение на сбор и обработку " +
            "данных о вашей геолокации и установленных приложениях. Предоставляя данные, вы помогаете нам в развитии " +
            "технологий рекламы. Команда Zentora Ads ежедневно работает над тем, чтобы показывать вам только " +
            "релевантную рекламу, которая будет соответствовать вашим интересам. Собирая и анализируя информацию о " +
            "пользовательском поведении, мы делаем мобильную рекламу лучше.<br/><br/>Zentora Ads серьезно относится " +
            "к конфиденциальности ваших данных и гарантирует, что полученная информация будет обрабатываться " +
            "исключительно в рамках нашей сети и не будет передана третьим лицам.<br/><br/>Какую информацию мы собираем?" +
            "<br/><br/>Благодаря полученным данным мы можем поддерживать и развивать существующие сервисы показа " +
            "мобильной рекламы, а также обеспечивать безопасность нашей мобильной сети и наших пользователей. Эти данные" +
            " нужны для того, чтобы точнее персонализировать контент, а именно – повышать релевантность отображаемой " +
            "рекламы. Для этого мы собираем следующие сведения:<br/><br/>1. Установленные приложения. " +
            "Мы собираем информацию о том, какие приложения вы используете. Мы не получаем доступ " +
            "к вашим аккаунтам, действиям в приложениях или о том, какой контент вы просматриваете. " +
            "Для того чтобы знать, чем вы интересуетесь, нам необходим лишь список самих приложений," +
            " которые установлены в вашем мобильном устройстве.<br/><br/>2. GEO-позиция. В рамках нашей рекламной сети" +
            " мы собираем и обрабатываем данные о вашем фактическом местоположении. Мы используем наши технологии," +
            " чтобы определить ваши координаты, анализируя данные GPS и других датчиков в вашем мобильном устройстве" +
            " с целью показа рекламы, релевантной вашему местоположению. <br/><br/>Защита информации<br/><br/>Мы делаем" +
            " все возможное для того, чтобы обезопасить Zentora Ads и наших пользователей от несанкционированных " +
            "попыток доступа, изменения, раскрытия или уничтожения хранящихся у нас данных. Политика конфиденциальности" +
            " Zentora Ads не охватывает правила работы с информацией сторонних компаний и организаций. Вся полученная " +
            "информация обрабатывается только в рамках технологий мобильной рекламной сети Zentora Ads.",
            "Zentora Ads advertising network asks for your permission to collect and process user’s location information" +
                    " and installed apps information. When you share information with us, you help the development of advertising " +
                    "technologies. Zentora Ads team is daily working to show you relevant advertisement which corresponds to your " +
                    "interests. Collecting and analyzing information about user’s behavior, we make the advertising better." +
                    "<br/><br/>Your privacy matters to Zentora Ads, so we guarantee you that collected information will be " +
                    "processed only in our network and won’t be handed over third parties.<br/><br/>Information we collect<br/><br/>" +
                    "A data we collect helps us to support and develop existing services of ad view, as well as to ensure " +
                    "security of our mobile network and our users. We need this data to personalize content more precise and to " +
                    "upgrade relevance of ads. We collect the following information:" +
                    "<br/><br/>1. Installed apps. We collect information about apps you use. We don’t receive access to your personal accounts, " +
                    "activities inside the apps or about the content you view. To get to know your interests we need simply" +
                    " a list of the apps installed to your mobile device.<br/><br/>2. Location information. When you use any" +
                    " app connected to our network, we collect and process the information about your actual location." +
                    " We use our technologies to determine your location, analyzing GPS and other sensors with the only " +
                    "aim to show you relevant ads that correspond to your location. " +
                    "<br/><br/>Information security<br/><br/>We work hard to protect Zentora Ads and our users from " +
                    "unauthorized access to or unauthorized alteration, disclosure or destruction of information we hold. " +
                    "Zentora Ads Privacy Policy don’t include information rules of third-party companies or organizations." +
                    " All the information we receive is processed only within a framework of Zentora Ads advertising " +
                    "technologies."),
    /**
     * These short button labels have no resource name either, so their text depends only on the
     * language.
     */
    YES("Да", "Yes"),
    NO("Нет", "No"),
    DETAILS("Подробнее", "Details");
    private String russianText;
    private String englishText;
    /**
     * Null means the text has not been resolved yet. Because an enum constant is a single shared
     * instance, every caller sees the same cached value once it is set.
     */
    private String cachedText;
    private String resourceName;
    /**
     * Leaves resourceName null, which makes loadFromResources return null without touching the app
     * context.
     */
    private AdDialogText(String russianText, String englishText) {
        this.russianText = russianText;
        this.englishText = englishText;
    }
    private AdDialogText(String russianText, String englishText, String resourceName) {
        this.russianText = russianText;
        this.englishText = englishText;
        this.resourceName = resourceName;
    }
    // Looks up an app-provided string resource that overrides the built-in text.
    private String loadFromResources() {
        String text = null;
        if (resourceName != null) {
            Resources resources = AdSdk.getInstance().getAppContext().getResources();
            // The resource is looked up by name, with type "string", in the package of the app's
            // own context rather than the SDK's.
            int stringId = resources.getIdentifier(resourceName, "string", AdSdk.getInstance().getAppContext().getPackageName());
            // getIdentifier returns 0 when no resource of that name and type exists, so a missing
            // override simply leaves text null.
            if (stringId != 0) {
                text = resources.getString(stringId);
            }
        }
        return text;
    }
    private String textForLanguage() {
        // Any language value other than RUSSIAN gets the English text, and so does a null value,
        // since null == RUSSIAN is false.
        return AdSdk.getInstance().getLanguage() == Language.RUSSIAN ? russianText : englishText;
    }
    @Override
    public String toString() {
        // This check runs on every call, before the cache is read, so even an already cached text
        // passes through it.
        AdSdk.getInstance().checkInitialized();
        // Only the first call decides the text. For example, if YES is first read while the
        // language is RUSSIAN, "Да" is cached and returned from then on, even after the language
        // is switched to English.
        if (cachedText == null) {
            cachedText = loadFromResources();
            // Every constant passes non-null literals for both built-in texts, so cachedText is
            // always non-null after this step, and the resolution above never runs twice for the
            // same constant.
            if (cachedText == null) {
                cachedText = textForLanguage();
            }
        }
        return cachedText;
    }

}
