/*
 * Builds a self-contained HTML page that loads a Domain widget script and runs JavaScript from the
 * caller once the DOM is ready, so that a web view can show it. Subclasses pass a target div id
 * and a script body. The page's injectScript helper returns early if that div is missing. It sets
 * up the loader only when window.dg is absent, and that stub queues calls until the real script
 * arrives.
 */
package uicomponents.model.article

abstract class DomainElement : WebViewElement() {
    /**
     * The type becomes the id of the only body div, so the content must target that same id or
     * nothing renders. The content is pasted unescaped into the DOMContentLoaded handler.
     */
    fun generateDomainScript(
        type: String,
        content: String
    ) = """
        <html>
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <title>Domain Widget</title>
                <script>
                    function injectScript(targetId, config) {
                        const e = document.getElementById(targetId);
                        if(!e) return
                        if (!window.dg) {
                            initDomainWidgets()
                        }
                        window.dg(config.type, config.options);
                    }
                    function initDomainWidgets() {
                        (function(i,s,o,g,r,a,m){if(!s.getElementById('domainGroupWidget')){a=s.createElement(o),
                            m=s.getElementsByTagName(o)[0];a.id='domainGroupWidget';a.async=1;a.src=g;m.parentNode.insertBefore(a,m)}
                            i['DomainGroupWidget']=r;i[r]=i[r]||function(){
                            (i[r].q=i[r].q||[]).push(arguments)},i[r].l=1*new Date();
                        })(window,document,'script','https://s.domainstatic.com.au/content/fe-widgets/1.15.12/domain-985c7af549a41b28789c.js','dg')
                    }
                    document.addEventListener('DOMContentLoaded', function () {
                       $content
                    });
                </script>
            </head>
            <body>
                <div id="$type"></div>
            </body>
            </html>
    """.trimIndent()

    /**
     * This element reports no address, unlike URL-backed elements such as Iframe.
     */
    override fun getCurrentUrl(): String = ""
}
