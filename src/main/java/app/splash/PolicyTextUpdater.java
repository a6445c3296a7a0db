/*
 * Fills a privacy dialog with one of two fixed HTML documents and then shows it. The run method
 * picks the page by pageType: 0 selects the terms of use, and any other value selects the privacy
 * policy. Each page sets a plain title and an HTML body parsed with Html.fromHtml, both written to
 * views reached through the owner's binding object. The owner's dialog is shown only after both
 * texts are set, and any exception along the way is caught and printed, so a failure before the
 * show call leaves the dialog hidden without crashing.
 */
package app.splash;

import android.app.Dialog;
import android.text.Html;
import android.widget.TextView;

import app.privacy.PrivacyDialog;

/**
 * It changes views and shows a dialog, so whatever runs it must do so on the main thread.
 */
public final class PolicyTextUpdater implements Runnable {
    /**
     * Its binding field is itself cast to PrivacyDialog to reach the titleText and binding views,
     * and its dialog field holds the dialog to show; both are read on each run, so they must be
     * set before run is called.
     */
    public final PrivacyDialog owner;
    /**
     * Selects the page: 0 for the terms text, any other value for the privacy policy text.
     */
    public final int pageType;

    @Override
    public final void run() {
        try {
            // The casts below throw ClassCastException if owner.binding is not a PrivacyDialog or
            // its fields are not TextViews; the catch at the end swallows it and the dialog is not
            // shown. Html.fromHtml with flags 0 uses FROM_HTML_MODE_LEGACY, which separates block
            // elements with blank lines; this two-argument overload needs API level 24.
            if (pageType == 0) {
                ((TextView) ((PrivacyDialog) owner.binding).titleText).setText("Term of User");
                ((TextView) ((PrivacyDialog) owner.binding).binding).setText(Html.fromHtml("<h1>ExampleApp Service Agreement</h1>\n" +
                        "\n" +
                        "<p>Effective date of the latest version: 2022-01-01</p>\n" +
                        "\n" +
                        "<h2>Definition and Explanation</h2>\n" +
                        "\n" +
                        "<p>The \"ExampleApp Service Agreement\" (hereinafter referred to as \"this Agreement\") is an agreement between the user (hereinafter referred to as the \"user\" or you) and ExampleApp, and ExampleApp will provide you with services in accordance with the content of this agreement. Please be sure to carefully read and fully understand the contents of the terms. If you do not agree with any of the terms in this agreement or the subsequent modification of the terms of the agreement, please do not use ExampleApp and related services. Your use will be deemed your full acceptance of all the terms of this agreement. If you are a minor, please read and judge whether you agree to this agreement accompanied by your legal guardian, paying special attention to the terms of use for minors. The minor's exercise and performance of the rights and obligations under this agreement shall be deemed to have been recognized by the guardian.</p>\n" +
                        "\n" +
                        "<h2>ExampleApp provides you with services including but not limited to the following:</h2>\n" +
                        "\n" +
                        "<ul>\n" +
                        "<li>ExampleApp Platform: ExampleApp Website https://play.google.com/store/apps/details?id=com.example.app</li>\n" +
                        "<li>client</li>\n" +
                        "<li>Servers, network storage space directly owned or operated by ExampleApp</li>\n" +
                        "<li>Various value-added services provided by ExampleApp to you;</li>\n" +
                        "<li>Other technologies and/or services provided by ExampleApp to you.</li>\n" +
                        "</ul>\n" +
                        "\n" +
                        "<h2>intellectual property</h2>\n" +
                        "\n" +
                        "<p>The content on ExampleApp and related services, including but not limited to works, pictures, files, information, materials, website structure, arrangement of website screens, and web design, are legally owned by ExampleApp or its affiliates, including but not limited to trademark rights. , patents, copyrights, trade secrets, etc.</p>\n" +
                        "<p>Without the written consent of ExampleApp or its affiliates, please do not apply, modify, decompile, copy, publicly disseminate, change, distribute, publish or publicly publish the content of ExampleApp and its services.</p>\n" +
                        "<p>Unless you have agreed otherwise in writing with ExampleApp, nothing in these Terms of Service grants you a right to use any of ExampleApp's trade names, trademarks, service marks, logos, domain names and other distinctive brand features.</p>\n" +
                        "<p>It is your obligation to respect intellectual property rights, and if you violate it, you will be liable for damages.</p>\n" +
                        "\n" +
                        "<h2>privacy protection</h2>\n" +
                        "\n" +
                        "<p>ExampleApp fully respects the protection of users' personal information,</p>\n" +
                        "<p>ExampleApp's Privacy Policy describes how ExampleApp handles your personal information when you use ExampleApp and related services. By using ExampleApp and related services, you agree that ExampleApp can process the corresponding information in accordance with the Privacy Policy.</p>\n" +
                        "\n" +
                        "<h2>User Code of Conduct</h2>\n" +
                        "\n" +
                        "<p>In the process of using ExampleApp and related services, the following laws and regulations should be observed:</p>\n" +
                        "<ul>\n" +
                        "<li>Law of the People's Republic of China on Guarding State Secrets</li>\n" +
                        "<li>Copyright Law of the People's Republic of China</li>\n" +
                        "<li>Regulations of the People's Republic of China on the Security Protection of Computer Information Systems</li>\n" +
                        "<li>Regulations on the Administration of Internet Electronic Bulletin Services</li>\n" +
                        "<li>Regulations on the Protection of the Right of Information Network Communication</li>\n" +
                        "<li>Cybersecurity Law of the People's Republic of China</li>\n" +
                        "<li>Other laws and regulations related to computer and Internet regulations.</li>\n" +
                        "</ul>\n" +
                        "<p>In any case, once ExampleApp reasonably believes that the user's behavior may violate the above laws and regulations, it may terminate the service to the user at any time without prior notice.</p>\n" +
                        "\n" +
                        "<h2>Users are prohibited from:</h2>\n" +
                        "\n" +
                        "<p>endanger minors in any way;</p>\n" +
                        "<p>Impersonate any person or institution, or falsely or falsely claim to be affiliated with any person or institution;</p>\n" +
                        "<p>Interfere with or disrupt ExampleApp and related services or servers and networks connected to ExampleApp and services, or fail to comply with the provisions of this Agreement;</p>\n" +
                        "<p>Intentionally or unintentionally violate any relevant Chinese laws, regulations, rules, ordinances and other norms with legal effect;</p>\n" +
                        "<p>Without the prior express written permission of ExampleApp, in any way (including but not limited to any automatic programs, scripts, software such as robot software, spider software, crawler software, etc.) and for any reason, or entrust others, assist others to obtain the services, content, data;</p>\n" +
                        "\n" +
                        "<h2>Disclaimer</h2>\n" +
                        "\n" +
                        "<p>We are exempt from liability if we cannot provide services normally due to the following reasons:</p>\n" +
                        "<p>downtime of our systems for maintenance or upgrades;</p>\n" +
                        "<p>Due to force majeure such as typhoon, earthquake, flood, lightning or terrorist attack;</p>\n" +
                        "<p>Your equipment hardware and software, communication lines, and power supply lines are faulty;</p>\n" +
                        "<p>Due to your improper operation or use of our services in ways not authorized or approved by us;</p>\n" +
                        "<p>Due to viruses, Trojan horses, malicious program attacks, network congestion, system instability, system or equipment failures, communication failures, power failures, bank reasons, third-party service defects, or government actions, etc.</p>\n" +
                        "<p>Notwithstanding the provisions of the preceding paragraph, we will take reasonable actions to actively promote the service to return to normal.</p>\n" +
                        "<p>In no event shall ExampleApp be liable for any indirect, consequential, punitive, incidental, special or punitive damages, including lost profits arising from your use of ExampleApp and related services. ExampleApp's entire liability to you, regardless of cause or behavior, will never exceed the fees (if any) you pay to ExampleApp for the use of the ExampleApp software and related services.</p>\n" +
                        "\n" +
                        "<h2>advertise</h2>\n" +
                        "\n" +
                        "<p>advertise\n" +
                        "For any property-related network information, account passwords, loans, advertisements or promotions, etc., users should be cautious and make their own judgments. Based on the aforementioned reasons, you will suffer loss of profits, business reputation, data or other tangible or intangible losses, ExampleApp do not assume any responsibility.</p>\n", 0));
            } else {
                ((TextView) ((PrivacyDialog) owner.binding).titleText).setText("Privacy Policy");
                ((TextView) ((PrivacyDialog) owner.binding).binding).setText(Html.fromHtml("<h1>Privacy Policy for ExampleApp</h1>\n" +
                        "\n" +
                        "<p>At ExampleApp, accessible from https://exampleapp.example, one of our main priorities is the privacy of our visitors. This Privacy Policy document contains types of information that is collected and recorded by ExampleApp and how we use it.</p>\n" +
                        "\n" +
                        "<p>If you have additional questions or require more information about our Privacy Policy, do not hesitate to contact us.</p>\n" +
                        "\n" +
                        "<p>This Privacy Policy applies only to our online activities and is valid for visitors to our website with regards to the information that they shared and/or collect in ExampleApp. This policy is not applicable to any information collected offline or via channels other than this website. Our Privacy Policy was created with the help of the <a href=\"https://www.privacypolicygenerator.info/\">Free Privacy Policy Generator</a>.</p>\n" +
                        "\n" +
                        "<h2>Consent</h2>\n" +
                        "\n" +
                        "<p>By using our website, you hereby consent to our Privacy Policy and agree to its terms.</p>\n" +
                        "\n" +
                        "<h2>Information we collect</h2>\n" +
                        "\n" +
                        "<p>The personal information that you are asked to provide, and the reasons why you are asked to provide it, will be made clear to you at the point we ask you to provide your personal information.</p>\n" +
                        "<p>If you contact us directly, we may receive additional information about you such as your name, email address, phone number, the contents of the message and/or attachments you may send us, and any other information you may choose to provide.</p>\n" +
                        "<p>When you register for an Account, we may ask for your contact information, including items such as name, company name, address, email address, and telephone number.</p>\n" +
                        "\n" +
                        "<h2>How we use your information</h2>\n" +
                        "\n" +
                        "<p>We use the information we collect in various ways, including to:</p>\n" +
                        "\n" +
                        "<ul>\n" +
                        "<li>Provide, operate, and maintain our website</li>\n" +
                        "<li>Improve, personalize, and expand our website</li>\n" +
                        "<li>Understand and analyze how you use our website</li>\n" +
                        "<li>Develop new products, services, features, and functionality</li>\n" +
                        "<li>Communicate with you, either directly or through one of our partners, including for customer service, to provide you with updates and other information relating to the website, and for marketing and promotional purposes</li>\n" +
                        "<li>Send you emails</li>\n" +
                        "<li>Find and prevent fraud</li>\n" +
                        "</ul>\n" +
                        "\n" +
                        "<h2>Log Files</h2>\n" +
                        "\n" +
                        "<p>ExampleApp follows a standard procedure of using log files. These files log visitors when they visit websites. All hosting companies do this and a part of hosting services' analytics. The information collected by log files include internet protocol (IP) addresses, browser type, Internet Service Provider (ISP), date and time stamp, referring/exit pages, and possibly the number of clicks. These are not linked to any information that is personally identifiable. The purpose of the information is for analyzing trends, administering the site, tracking users' movement on the website, and gathering demographic information.</p>\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "<h2>Advertising Partners Privacy Policies</h2>\n" +
                        "\n" +
                        "<P>You may consult this list to find the Privacy Policy for each of the advertising partners of ExampleApp.</p>\n" +
                        "\n" +
                        "<p>Third-party ad servers or ad networks uses technologies like cookies, JavaScript, or Web Beacons that are used in their respective advertisements and links that appear on ExampleApp, which are sent directly to users' browser. They automatically receive your IP address when this occurs. These technologies are used to measure the effectiveness of their advertising campaigns and/or to personalize the advertising content that you see on websites that you visit.</p>\n" +
                        "\n" +
                        "<p>Note that ExampleApp has no access to or control over these cookies that are used by third-party advertisers.</p>\n" +
                        "\n" +
                        "<h2>Third Party Privacy Policies</h2>\n" +
                        "\n" +
                        "<p>ExampleApp's Privacy Policy does not apply to other advertisers or websites. Thus, we are advising you to consult the respective Privacy Policies of these third-party ad servers for more detailed information. It may include their practices and instructions about how to opt-out of certain options. </p>\n" +
                        "\n" +
                        "<p>You can choose to disable cookies through your individual browser options. To know more detailed information about cookie management with specific web browsers, it can be found at the browsers' respective websites.</p>\n" +
                        "\n" +
                        "<h2>CCPA Privacy Rights (Do Not Sell My Personal Information)</h2>\n" +
                        "\n" +
                        "<p>Under the CCPA, among other rights, California consumers have the right to:</p>\n" +
                        "<p>Request that a business that collects a consumer's personal data disclose the categories and specific pieces of personal data that a business has collected about consumers.</p>\n" +
                        "<p>Request that a business delete any personal data about the consumer that a business has collected.</p>\n" +
                        "<p>Request that a business that sells a consumer's personal data, not sell the consumer's personal data.</p>\n" +
                        "<p>If you make a request, we have one month to respond to you. If you would like to exercise any of these rights, please contact us.</p>\n" +
                        "\n" +
                        "<h2>GDPR Data Protection Rights</h2>\n" +
                        "\n" +
                        "<p>We would like to make sure you are fully aware of all of your data protection rights. Every user is entitled to the following:</p>\n" +
                        "<p>The right to access – You have the right to request copies of your personal data. We may charge you a small fee for this service.</p>\n" +
                        "<p>The right to rectification – You have the right to request that we correct any information you believe is inaccurate. You also have the right to request that we complete the information you believe is incomplete.</p>\n" +
                        "<p>The right to erasure – You have the right to request that we erase your personal data, under certain conditions.</p>\n" +
                        "<p>The right to restrict processing – You have the right to request that we restrict the processing of your personal data, under certain conditions.</p>\n" +
                        "<p>The right to object to processing – You have the right to object to our processing of your personal data, under certain conditions.</p>\n" +
                        "<p>The right to data portability – You have the right to request that we transfer the data that we have collected to another organization, or directly to you, under certain conditions.</p>\n" +
                        "<p>If you make a request, we have one month to respond to you. If you would like to exercise any of these rights, please contact us.</p>\n" +
                        "\n" +
                        "<h2>Children's Information</h2>\n" +
                        "\n" +
                        "<p>Another part of our priority is adding protection for children while using the internet. We encourage parents and guardians to observe, participate in, and/or monitor and guide their online activity.</p>\n" +
                        "\n" +
                        "<p>ExampleApp does not knowingly collect any Personal Identifiable Information from children under the age of 13. If you think that your child provided this kind of information on our website, we strongly encourage you to contact us immediately and we will do our best efforts to promptly remove such information from our records.</p>", 0));
            }

            // The owner's dialog field is typed loosely and cast to Dialog here; it is shown only
            // after the title and body are set, so it appears with the text just written.
            Dialog dialog = (Dialog) owner.dialog;
            // A null dialog is skipped: the views still receive the new text but nothing is shown.
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception exception) {
            // Failures, including the casts above, are printed to standard error and not rethrown,
            // so no Exception reaches whatever runs this Runnable.
            exception.printStackTrace();
        }
    }

    /**
     * Stores the owner and page selector only; no view is read or changed until run is called.
     */
    public PolicyTextUpdater(PrivacyDialog owner, int pageType) {
        this.owner = owner;
        this.pageType = pageType;
    }
}
