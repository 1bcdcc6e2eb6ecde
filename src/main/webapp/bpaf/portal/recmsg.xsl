<?xml version="1.0" encoding="UTF-8"?>
<!-- 待办事项: the portal feed (PortalAction) as a table of its items (apptype: code, title, total; its rows, each
     opened by the link (reflink) of its title field). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" />
	<xsl:template match="/document">
		<html>
			<body>
				<table border="1" width="100%">
					<tr><th>待办事项</th><th>数量</th></tr>
					<xsl:for-each select="apptype">
						<tr>
							<td><xsl:value-of select="@title" /></td>
							<td><xsl:value-of select="@total" /></td>
						</tr>
						<xsl:for-each select="row/field[@reflink != '']">
							<tr><td colspan="2"><a href="{@reflink}" target="_blank"><xsl:value-of select="." /></a></td></tr>
						</xsl:for-each>
					</xsl:for-each>
				</table>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
